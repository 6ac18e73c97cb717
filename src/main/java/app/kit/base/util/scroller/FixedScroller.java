package app.kit.base.util.scroller;

import android.content.Context;
import android.widget.Scroller;

/**
 * ViewPager scroller with a fixed duration, so a tab jump moves straight to its page.
 */
public class FixedScroller extends Scroller {
    public static final int DURATION = 0;

    public FixedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
