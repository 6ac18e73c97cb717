/*
 * Reads the status bar height in pixels from the framework's status_bar_height dimension, or 0
 * when that resource is absent.
 */
package app.util.statusbar;

import android.app.Activity;

public class StatusBarUtils {

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
