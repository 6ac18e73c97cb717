// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (library not served): the title colour blends between normal and selected as the page scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(mNormalColor, mSelectedColor, enterPercent));
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }
}
