// Stand-in for MagicIndicator's CommonNavigator (library not served): a scrolling row of the adapter's title views that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    private int mCurrentIndex;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mTitleContainer = new LinearLayout(context);
        mScrollView.addView(mTitleContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the adapter, so it must be set before setNavigator, because titles are built
     * only on attach, whereas the library rebuilds them when an adapter is set later.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mTitleContainer.removeAllViews();
        // getIndicator is never called, so no indicator is drawn, unlike the library navigator,
        // which lays the adapter's indicator over the titles.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTitleContainer.addView((View) mAdapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex < mTitleContainer.getChildCount()) {
            onPageSelected(mCurrentIndex);
        }
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitleContainer.getChildCount();
        if (position + 1 < count && positionOffset > 0) {
            title(position).onLeave(position, count, positionOffset, true);
            title(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onSelected(i, count);
                title(i).onEnter(i, count, 1f, false);
            } else {
                title(i).onDeselected(i, count);
                title(i).onLeave(i, count, 1f, false);
            }
        }
        View selected = mTitleContainer.getChildAt(position);
        if (selected != null) {
            mScrollView.smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
