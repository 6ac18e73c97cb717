/*
 * Copies the app's R.id view identifiers into int constants in the tab widget package, so tab code
 * can use them without importing the app's R class.
 */
package widget.tab.ids;

import com.dc.aikan.R;

//SUPPRESS CHECKSTYLE
public final class TabIds {

    /**
     * Each value is read from the generated R class, so changing an id in the resources also
     * changes it here at build time.
     */
    public static final int BLOCK = R.id.BLOCK;
    public static final int LEFT = R.id.LEFT;
    public static final int RIGHT = R.id.RIGHT;
    public static final int TOP = R.id.TOP;
    public static final int BOTTOM = R.id.BOTTOM;
    public static final int TRIANGLE = R.id.TRIANGLE;
    public static final int BOTH = R.id.BOTH;
    public static final int NONE = R.id.NONE;
    public static final int NORMAL = R.id.NORMAL;
    public static final int SELECT = R.id.SELECT;
    public static final int ll_tap = R.id.ll_tap;
    public static final int iv_tab_icon = R.id.iv_tab_icon;//标签图标
    public static final int rtv_msg_tip = R.id.rtv_msg_tip;//角标
    public static final int tv_tab_title = R.id.tv_tab_title;//标签名
}
