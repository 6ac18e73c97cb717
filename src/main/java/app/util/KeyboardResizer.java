/*
 * Resizes an activity's content view when the soft keyboard opens or closes. The constructor
 * records the status-bar height and registers a global-layout listener on the first child of the
 * content frame. On each layout pass the listener measures the visible window frame. When that
 * frame has changed, it sets the child's layout height either to the visible height or back to the
 * height captured on the first layout.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    private boolean firstLayout = true;
    private View contentView;
    private int contentHeight;
    private android.widget.FrameLayout.LayoutParams contentParams;
    private int statusBarHeight;
    private int lastUsableHeight;

    /**
     * 使页面自适应键盘高度
     */
    public static void assistActivity(Activity activity) {
        new KeyboardResizer(activity);
    }

    /**
     * Must run after the content view is set, because it reads the first child of
     * android.R.id.content. contentParams is assigned after the listener is registered, but the
     * listener runs only on a later layout pass.
     */
    public KeyboardResizer(Activity activity) {
        // 获取状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    contentHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustForKeyboard();

            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 调整内容区域高度
     */
    private void adjustForKeyboard() {
        // 获取对应的视图可见高度
        int usableHeightNow = computeVisibleHeight();
        // Skipping unchanged heights stops the requestLayout below from retriggering this listener
        // in an endless loop.
        if (usableHeightNow != lastUsableHeight) {
            // 未键盘弹起时可视高度
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            // 通过键盘弹起时可视高度与未键盘弹起时可视高度之差判断键盘是否弹起
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when it hides more than a quarter of the root height.
            // Example: root 2000 px and visible 1100 px give a difference of 900, which is above
            // 500, so the height becomes 1100 plus the status bar on API 19 and up.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹起
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // API 19 及以上补回状态栏高度
                    contentParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // 键盘收起
                contentParams.height = contentHeight;
            }
            contentView.requestLayout();
            lastUsableHeight = usableHeightNow;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The visible frame excludes the area covered by the soft keyboard, so it shrinks while
        // the keyboard is open.
        return r.bottom - r.top;
    }
}
