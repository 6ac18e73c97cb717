package app.core.util;

/**
 * Drops a repeated click on the same view within the given interval.
 */
public class ClickGuard {
    public static int lastViewId;
    public static long lastClickTime;

    public static boolean isFastClick(int viewId, long intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = viewId == lastViewId && now - lastClickTime < intervalMs;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
