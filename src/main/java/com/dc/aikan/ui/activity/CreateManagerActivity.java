/*
 * Runs the creation-management screen, where a tab strip drives a pager over three fragment pages.
 * initListener builds the tab entities and their fragments and wires them into the pager.
 * Selecting a tab or landing on a page restyles every tab title. Tapping the selected first tab
 * again opens a type filter pop; the chosen type becomes the first tab's title and is passed to
 * that tab's fragment. tabEntities is shared by the adapter, the styling loops and the filter, and
 * its entry 0 is the one the filter rewrites.
 */
package com.dc.aikan.ui.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.ui.dialog.ChoseVideoTypePop;
import com.dc.aikan.ui.fragment.CreateChildFragment;
import com.dc.aikan.ui.fragment.CreateHejiFragment;
import com.dc.aikan.ui.fragment.CreateTeletextFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.adapter2.MyFavPagerAdapter;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创作管理
 */
public class CreateManagerActivity extends BaseTitleActivity {

    /**
     * Filled in by CreateManagerActivity_ViewBinding from the layout, so it must not be used
     * before binding or after unbind.
     */
    @BindView(R.id.tlTab)
    public SlidingTabLayout tlTab;
    @BindView(R.id.vp_viewPager)
    public ViewPager vpViewPager;

    public MyFavPagerAdapter pagerAdapter;

    /**
     * Each page fragment is created at most once, in initListener, and kept so updateTabTitle can
     * reach the first page.
     */
    public CreateChildFragment childFragment;
    public CreateHejiFragment hejiFragment;
    public CreateTeletextFragment teletextFragment;


    /**
     * Entry 0 carries the current filter type of the first tab, which starts at 9. The size of
     * this list bounds both styling loops and sets the pager's offscreen limit.
     */
    public ArrayList<HomeTabEntity> tabEntities = new ArrayList<>();
    /**
     * Position i here is paired with position i of tabEntities when both are handed to the
     * adapter.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_manager;
    }


    @Override
    public void initData(Bundle savedInstances) {
        setTitle(getStringRes(R.string.mine_create_manager));

        // Fires when the pager settles on a new page, so a swipe restyles the tab strip the same
        // way a tap does.
        vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                applyTabStyleForPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                applyTabStyleForTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the already selected first tab opens the video type filter
                if (position == 0) {
                    // The pop is built on the first reselect and then reused, so its listener is
                    // attached only once.
                    if (typePop == null) {
                        typePop = new ChoseVideoTypePop(activity);
                        typePop.setListener(new ChoseVideoTypePop.OnTypeSelectedListener() {
                            @Override
                            public void onTypeSelected(int type) {
                                updateTabTitle(type);
                            }

                            @Override
                            public void onDismiss() {
                                // Tab 0 is still the selected tab when the pop closes, so the red
                                // icon is restored in place of the up arrow shown while the pop is
                                // open.
                                tlTab.getTitleView(0)
                                        .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                                R.mipmap.icon_create_video_red, 0);
                            }
                        });
                    }
                    tlTab.getTitleView(0)
                            .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                                    R.mipmap.icon_create_video_red_up, 0);
                    // Passes the type currently stored on tab 0 (9 until a filter is picked), read
                    // after any earlier choice was saved by updateTabTitle.
                    typePop.showAsDropDownWithType(tlTab, tabEntities.get(0).getType());
                }
            }
        });
    }

    /**
     * Maps a filter type to a label for tab 0. For example, type 2 gives "审核中" and stores 2 on the
     * entity. A type outside 1, 2, 3, 4 and 9 leaves the title as it was but is still sent to the
     * fragment, and the tabs are still restyled.
     */
    public final void updateTabTitle(int type) {
        HomeTabEntity tabEntity = tabEntities.get(0);
        switch (type) {
            case 1:
                tabEntity.setTitleName("已发布", type);
                break;
            case 2:
                tabEntity.setTitleName("审核中", type);
                break;
            case 3:
                tabEntity.setTitleName("未通过", type);
                break;
            case 4:
                tabEntity.setTitleName("仅我可见", type);
                break;
            case 9:
                tabEntity.setTitleName("单个视频", type);
                break;
        }
        childFragment.setFragmentType(type);
        // Redraws the tab strip from the entity titles, so the new label appears. Bold text, icon
        // and margins for tab 0 are set again right after.
        tlTab.notifyDataSetChanged();
        applyTabStyleForTab(0);

    }

    /**
     * Builds the three tabs with their types (9, 2, 3) and their fragments in the same order, then
     * binds the pager and the strip. The first tab is styled only after setViewPager, because the
     * styling reads title views from the strip.
     */
    @Override
    public void initListener() {
        tabEntities.clear();
        tabEntities.add(new HomeTabEntity("单个视频", 9));
        tabEntities.add(new HomeTabEntity("视频合集", 2));
        tabEntities.add(new HomeTabEntity("图文", 3));

        if (childFragment == null) {
            // Created with 9, the same type the first tab entity starts with.
            childFragment = CreateChildFragment.newInstance(9);
        }
        fragments.add(childFragment);

        if (hejiFragment == null) {
            hejiFragment = CreateHejiFragment.newInstance(3);
        }
        fragments.add(hejiFragment);

        if (teletextFragment == null) {
            teletextFragment = CreateTeletextFragment.newInstance(3);
        }
        fragments.add(teletextFragment);

        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(), fragments, tabEntities);
        vpViewPager.setAdapter(pagerAdapter);
        // With three tabs the limit is 3, which keeps every page alive while the user moves
        // between tabs.
        vpViewPager.setOffscreenPageLimit(tabEntities.size());

        // Binds the strip to the pager and takes the tab titles from it, so the adapter has to be
        // set first.
        tlTab.setViewPager(vpViewPager);
        tlTab.setCurrentTab(0);
        applyTabStyleForTab(0);

    }

    /**
     * Styles tabs after a tap. Only the selected tab is bold. Tab 0 shows a red icon when selected
     * and a gray one otherwise, and it gets left and right indicator margins of 0 and 12 where the
     * others get 6 and 6. Top and bottom margins are read back through SizeUtils.px2dp and set again unchanged
     * in position.
     */
    public final void applyTabStyleForTab(int position) {
        float markTop = SizeUtils.px2dp(tlTab.getIndicatorMarginTop());
        float markBottom = SizeUtils.px2dp(tlTab.getIndicatorMarginBottom());

        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tvTitle = tlTab.getTitleView(i);
            TextPaint paint = tvTitle.getPaint();
            if (i == position) {
                if (position == 0) {
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.mipmap.icon_create_video_red
                            , 0);
                    tlTab.setIndicatorMargin(0, markTop, 12, markBottom);
                } else if (position == 1) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                } else if (position == 2) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                } else if (position == 3) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                }
                paint.setFakeBoldText(true);
            } else {
                // Only tab 0 carries an icon, so tab 0 is the only tab whose drawable is changed
                // when it is not selected.
                if (i == 0) {
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.mipmap.icon_create_video_gray
                            , 0);
                }
                paint.setFakeBoldText(false);
            }
        }
    }

    /**
     * Gives the same styling as applyTabStyleForTab, with margins and icon set in the other order,
     * and is called from the pager's page-selected callback.
     */
    public final void applyTabStyleForPage(int position) {
        // The strip reports its margins in pixels, and they are converted to dp so they can be
        // passed back beside the dp left and right values.
        float markTop = SizeUtils.px2dp(tlTab.getIndicatorMarginTop());
        float markBottom = SizeUtils.px2dp(tlTab.getIndicatorMarginBottom());

        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tvTitle = tlTab.getTitleView(i);
            TextPaint paint = tvTitle.getPaint();
            if (i == position) {
                if (position == 0) {
                    tlTab.setIndicatorMargin(0, markTop, 12, markBottom);
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.mipmap.icon_create_video_red
                            , 0);
                } else if (position == 1) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                } else if (position == 2) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                } else if (position == 3) {
                    tlTab.setIndicatorMargin(6, markTop, 6, markBottom);
                }
                paint.setFakeBoldText(true);
            } else {
                if (i == 0) {
                    tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            R.mipmap.icon_create_video_gray
                            , 0);
                }
                paint.setFakeBoldText(false);
            }
        }
    }


    /**
     * Stays null until tab 0 is tapped again while already selected.
     */
    public ChoseVideoTypePop typePop;
}
