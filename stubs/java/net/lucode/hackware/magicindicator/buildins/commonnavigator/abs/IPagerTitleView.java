// Stand-in for MagicIndicator's IPagerTitleView (library not served): a tab title told how far its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs 0 (still selected) to 1 (left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs 0 (not selected) to 1 (entered). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
