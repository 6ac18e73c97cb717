// Stand-in for PictureSelector v2's PictureSelector (library not served): starts the stand-in gallery/camera and reads back what it chose.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * chooseMode is ignored and only pictures are offered; the library also serves video or audio
     * by it.
     */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(this, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<LocalMedia> result = data.getParcelableArrayListExtra(PictureSelectorActivity.EXTRA_RESULT);
        return result == null ? new ArrayList<>() : result;
    }
}
