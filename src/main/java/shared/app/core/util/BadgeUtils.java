package shared.app.core.util;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

/**
 * Count badge on a tab (Flyco MsgView): a dot for 0, otherwise the number.
 */
public class BadgeUtils {

    public static void show(MsgView msgView, int num) {
        UnreadMsgUtils.show(msgView, num);
    }
}
