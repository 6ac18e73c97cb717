/*
 * Shows the favourites screen as four swipeable pages in a ViewPager linked to a sliding tab
 * strip. initData registers page and tab listeners that both call updateTabBold, so only the
 * current title is bold. initListener builds the tab titles and the fragments in matching order,
 * gives both lists to MyFavPagerAdapter, links the strip to the pager and selects the first tab.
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
import com.dc.aikan.ui.fragment.MyFavFragment;
import com.dc.aikan.ui.fragment.VideoFavFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.adapter2.MyFavPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页
 */
public class MyFavActivity extends BaseTitleActivity {

    @BindView(R.id.tlTab)
    public SlidingTabLayout tlTab;
    @BindView(R.id.vp_viewPager)
    public ViewPager vpViewPager;

    public MyFavPagerAdapter pagerAdapter;
    /**
     * tabs and fragments must stay aligned by index, because tab i titles fragment i in the pager
     * adapter.
     */
    public ArrayList<HomeTabEntity> tabs = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Fragment fields are only created when still null, so an existing instance is reused.
     */
    public VideoFavFragment videoFragment;
    public VideoFavFragment littleVideoFragment;
    public VideoFavFragment videoSetFragment;
    public MyFavFragment myFavFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_create_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.mine_contant_like));

        vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabBold(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tlTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabBold(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void initListener() {
        // tabs is rebuilt from scratch each time, in the same order the fragments are added below.
        tabs.clear();
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_little_video),
                2));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_video),
                1));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_video_set),
                3));
        tabs.add(new HomeTabEntity(getStringRes(R.string.home_video_hall),
                3));

        if (littleVideoFragment == null) {
            littleVideoFragment = VideoFavFragment.newInstance(2);
        }
        fragments.add(littleVideoFragment);

        if (videoFragment == null) {
            videoFragment = VideoFavFragment.newInstance(1);
        }
        fragments.add(videoFragment);

        if (videoSetFragment == null) {
            videoSetFragment = VideoFavFragment.newInstance(3);
        }
        fragments.add(videoSetFragment);

        if (myFavFragment == null) {
            myFavFragment = MyFavFragment.newInstance(1);
        }
        fragments.add(myFavFragment);

        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(),
                fragments,
                tabs);
        vpViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (4 here), so every page stays alive and keeps its state
        // while the user swipes between them.
        vpViewPager.setOffscreenPageLimit(tabs.size());
        // The strip reads page titles from the pager's adapter, so this call must follow
        // setAdapter.
        tlTab.setViewPager(vpViewPager);

        tlTab.setCurrentTab(0);
        // Bolds the first title on start. For example, position 0 makes title 0 fake-bold and
        // titles 1 to 3 plain.
        updateTabBold(0);
    }

    /**
     * Loops over tabs.size() and asks tlTab for each title view, so it needs setViewPager to have
     * created one title view per tab.
     */
    public final void updateTabBold(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView titleView = tlTab.getTitleView(i);
            TextPaint paint = titleView.getPaint();
            if (i == position) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }
}
