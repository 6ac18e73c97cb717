package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.dc.aikan.picker.ui.PhotoPickerActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

/**
 * Options of the app's picker (PhotoPickerActivity). Each setter writes straight into the shared
 * SelectionSpec, which the picker screens read; forResult opens the picker.
 */
public final class SelectionCreator {

    private final PickerBuilder builder;
    private final SelectionSpec spec;

    public SelectionCreator(PickerBuilder builder, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.builder = builder;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
        spec.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /**
     * The grids always list only the chosen types (MediaLoader), so there is nothing to set.
     */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        spec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Separate limits for images and videos, e.g. (9, 1); they replace maxSelectable.
     */
    public SelectionCreator minMaxSelectable(int maxImageSelectable, int maxVideoSelectable) {
        spec.maxSelectable = -1;
        spec.maxImageSelectable = maxImageSelectable;
        spec.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    /**
     * The picker requires a capture strategy while capture is on; photos are shared through the
     * app's FileProvider.
     */
    public SelectionCreator capture(boolean enable) {
        spec.capture = enable;
        spec.captureStrategy = new CaptureStrategy(true, builder.getActivity().getPackageName() + ".fileProvider");
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        spec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        spec.thumbnailScale = scale;
        return this;
    }

    /**
     * Number of grid columns.
     */
    public SelectionCreator gridExpectedSize(int spanCount) {
        spec.spanCount = spanCount;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        spec.imageEngine = imageEngine;
        return this;
    }

    /**
     * PhotoPickerActivity keeps the original-image switch itself, so there is nothing to set.
     */
    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    /**
     * Opens PhotoPickerActivity; the choice comes back to onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = builder.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        Fragment fragment = builder.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
