// Stand-in for PictureSelector v2's PictureSelectionModel (library not served): the options of one pick; crop frame/grid/mask and check-number styling are drawing only and have no effect here.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Each pick option is stored as an extra on the intent for PictureSelectorActivity, and forResult
 * starts that activity from the selector's activity. Only the image engine is kept in a static
 * field, so later picks reuse it.
 */
public class PictureSelectionModel {
    static ImageEngine imageEngine;

    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        this.selector = selector;
        intent = new Intent(selector.activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    /** The stand-in always picks a single picture (mode 1). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CROP, enable);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        intent.putExtra(PictureSelectorActivity.EXTRA_RATIO_X, x).putExtra(PictureSelectorActivity.EXTRA_RATIO_Y, y);
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel isOpenStyleCheckNumMode(boolean checkNumMode) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
