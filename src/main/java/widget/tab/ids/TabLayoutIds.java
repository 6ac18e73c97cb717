/*
 * Copies the R.layout identifiers of the tab layouts into int constants in the tab widget package.
 */
package widget.tab.ids;

import com.dc.aikan.R;

//SUPPRESS CHECKSTYLE
public final class TabLayoutIds {

    /**
     * Each value is a layout resource id, which can be passed wherever a layout is inflated.
     */
    public static final int layout_tab= R.layout.layout_tab;//标签布局
    public static final int layout_tab_bottom= R.layout.layout_tab_bottom;//标签布局
    public static final int layout_tab_left= R.layout.layout_tab_left;//标签布局
    public static final int layout_tab_right= R.layout.layout_tab_right;//标签布局
    public static final int layout_tab_segment= R.layout.layout_tab_segment;//标签布局
    public static final int layout_tab_top= R.layout.layout_tab_top;//标签布局
}
