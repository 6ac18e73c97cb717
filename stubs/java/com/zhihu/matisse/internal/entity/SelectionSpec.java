// Stand-in for Matisse's SelectionSpec (library not served): the options of the current pick, shared by the picker screens.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    /** Images and videos may not be mixed in one selection. */
    public boolean mediaTypeExclusive;
    public int themeId;
    public int orientation;
    public boolean countable;
    /** -1 when the limits per type below apply instead. */
    public int maxSelectable;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    /** Wished cell width in px; when > 0 it decides the span count. */
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean hasInited;
    public OnSelectedListener onSelectedListener;
    /** Tapping a cell opens the preview (else it toggles the check). */
    public boolean showPreview;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.mimeTypeSet = MimeType.ofAll();
        INSTANCE.mediaTypeExclusive = true;
        INSTANCE.themeId = 0;
        INSTANCE.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        INSTANCE.countable = false;
        INSTANCE.maxSelectable = 1;
        INSTANCE.maxImageSelectable = 0;
        INSTANCE.maxVideoSelectable = 0;
        INSTANCE.capture = false;
        INSTANCE.captureStrategy = null;
        INSTANCE.spanCount = 3;
        INSTANCE.gridExpectedSize = 0;
        INSTANCE.thumbnailScale = 0.5f;
        INSTANCE.imageEngine = new GlideEngine();
        INSTANCE.hasInited = true;
        INSTANCE.onSelectedListener = null;
        INSTANCE.showPreview = true;
        return INSTANCE;
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean singleSelectionModeEnabled() {
        return !countable && (maxSelectable == 1 || (maxImageSelectable == 1 && maxVideoSelectable == 1));
    }
}
