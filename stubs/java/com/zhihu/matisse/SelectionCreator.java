// Stand-in for Matisse's SelectionCreator (library not served): writes the options of a pick into SelectionSpec and starts MatisseActivity.
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
        mSelectionSpec.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /** The stand-in lists only the chosen types whatever this says. */
    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSelectionSpec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    /**
     * There is no range check here, unlike Matisse, which throws for a value below one.
     */
    public SelectionCreator maxSelectable(int maxSelectable) {
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /**
     * Unlike Matisse, a span count below one is stored, not rejected.
     */
    public SelectionCreator spanCount(int spanCount) {
        mSelectionSpec.spanCount = spanCount;
        return this;
    }

    /**
     * Unlike Matisse, a scale outside (0, 1] is stored, not rejected.
     */
    public SelectionCreator thumbnailScale(float scale) {
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSelectionSpec.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator showPreview(boolean showPreview) {
        mSelectionSpec.showPreview = showPreview;
        return this;
    }

    public void forResult(int requestCode) {
        mMatisse.getActivity().startActivityForResult(new Intent(mMatisse.getActivity(), MatisseActivity.class), requestCode);
    }
}
