// Stand-in for Matisse's UIUtils (library not served): how many cells of the wished width fit the screen.
package com.zhihu.matisse.internal.utils;

import android.content.Context;

public final class UIUtils {
    public static int spanCount(Context context, int gridExpectedSize) {
        int spanCount = Math.round((float) context.getResources().getDisplayMetrics().widthPixels / gridExpectedSize);
        return spanCount == 0 ? 1 : spanCount;
    }
}
