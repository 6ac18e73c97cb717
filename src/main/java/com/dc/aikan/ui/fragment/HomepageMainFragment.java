/*
 * Builds the home screen: a top bar sized to sit below the status bar, and a tabbed pager whose
 * tabs come from a server request. initViews first sets up the top bar, its click listeners and
 * the page listener, then requestTabs fetches the categories. On success, on a request error or on
 * any exception while parsing, tabEntities is rebuilt with a fixed first entry (id -1), and
 * initViewPager is called. initViewPager builds the pager adapter and then the MagicIndicator
 * title strip. Both read the same tabEntities list, so it must be filled before initViewPager
 * runs.
 */
package com.dc.aikan.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.model.HomeTab;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.ui.activity.SearchGuideActivity;
import com.dc.aikan.view.ScaleTransitionPagerTitleView;

import app.adapter2.HomeTabPagerAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import app.util.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONObject;

public class HomepageMainFragment extends BaseFragment {

    @BindView(R.id.layoutTop)
    public LinearLayout layoutTop;
    @BindView(R.id.viewTop)
    public View viewTop;
    @BindView(R.id.layoutSerch)
    public LinearLayout layoutSerch;
    @BindView(R.id.ivHistory)
    public ImageView ivHistory;
    @BindView(R.id.ivDown)
    public ImageView ivDown;
    @BindView(R.id.ivCategory)
    public ImageView ivCategory;
    @BindView(R.id.tlTab)
    public MagicIndicator magicIndicator;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.vp_viewPager)
    public ViewPager vpViewPager;
    /**
     * Shared by the pager adapter and the indicator adapter. After any finished tab request it
     * holds the fixed entry with id -1 at index 0, followed by the server tabs, so page 0 is
     * always that fixed entry.
     */
    public ArrayList<HomeTabEntity> tabEntities = new ArrayList<>();
    /**
     * Replaced with a new adapter on every initViewPager call.
     */
    public HomeTabPagerAdapter pagerAdapter;

    @Override

    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

        // initTopBar runs first, so the page-change listener is already attached when the adapter
        // is later set by the tab request's callback.
        initTopBar();
        loadTabs();

    }



    /**
     * The top bar's height is the status bar height plus SizeUtils.dp2px(100.0F). The same status bar height
     * is used as top padding, so the bar's content starts below the status bar.
     */
    public final void initTopBar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight((Activity) context) + SizeUtils.dp2px(100.0F);
        layoutTop.setLayoutParams(layoutParams);
        layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight((Activity) context), 0, 0);
        // Of these views, only layoutSerch has a case in onViewClicked here; clicks on the others
        // reach only super.onViewClicked.
        layoutSerch.setOnClickListener(this);
        ivHistory.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        ivCategory.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        vpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Page 0 is the fixed first tab and shows the history icon; every server tab shows
                // the category icon instead.
                if (position == 0) {
                    ivHistory.setVisibility(View.VISIBLE);
                    ivCategory.setVisibility(View.GONE);
                } else {
                    ivHistory.setVisibility(View.GONE);
                    ivCategory.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the title strip from tabEntities and links it to the pager. This must run after
     * initViewPager has set the adapter, because ViewPagerHelper.bind syncs the strip's selection
     * with the pager's scrolling.
     */
    public final void initMagicIndicator() {
        magicIndicator.setBackgroundColor(ColorUtils.getColor(R.color.transparent));
        CommonNavigator commonNavigator = new CommonNavigator(context);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // tabEntities is created at declaration, so it is null only if something reassigns
                // it; an empty list gives a strip with no titles.
                return tabEntities == null ? 0 : tabEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {


                // The view is typed as SimplePagerTitleView so its normal and selected colors can
                // be set. It switches between those two colors as its tab is deselected or
                // selected.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                simplePagerTitleView.setText(tabEntities.get(index).getTabTitle());
                simplePagerTitleView.setTextSize(24);
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 5), 0, UIUtil.dip2px(context, 5), 0);
                int normalColor = ColorUtils.getColor(R.color.color_text_middle);
                int selectedColor = ColorUtils.getColor(R.color.home_tab_red);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each title jumps the pager to
                        // its own page.
                        vpViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator drawable is returned, so no underline is drawn; only the title
                // color marks the selected tab.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vpViewPager);
    }


    /**
     * Only delegates to requestTabs; there is no caching or retry here.
     */
    public final void loadTabs() {
        requestTabs();
    }

    public final void requestTabs() {
        ApiRequests.getVideoTypes(new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("status");
                    // On a non-success status nothing else happens: tabEntities is not cleared and
                    // initViewPager is not called, so the pager keeps whatever adapter it had, or
                    // none.
                    if (CinemaFormatter.isSuccessCode(context, code)) {
                        String string = jsonObject.optString("list");
                        List<HomeTab> tabs = JsonParser.parseList(string, HomeTab.class);
                        // Clearing first keeps repeated responses from adding duplicate tabs. For
                        // example, a list of 3 categories yields 4 entries, with the fixed id -1
                        // entry at index 0 and the server ids at 1 to 3.
                        tabEntities.clear();
                        tabEntities.add(new HomeTabEntity("推荐", -1));
                        for (HomeTab tab : tabs) {
                            tabEntities.add(new HomeTabEntity(tab.getVideo_cate(), tab.getId()));
                        }
                        initViewPager();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tabEntities.clear();
                    tabEntities.add(new HomeTabEntity("推荐", -1));
                    initViewPager();


                }

            }

            @Override
            public void onError(ApiException error) {
                error.printStackTrace();
                tabEntities.clear();
                tabEntities.add(new HomeTabEntity("推荐", -1));
                initViewPager();

            }
        });
    }

    public final void initViewPager() {
        // The adapter is built over the same list instance that the indicator adapter reads, so
        // both see identical tab counts and order.
        pagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager(), tabEntities);
        vpViewPager.setAdapter(pagerAdapter);
        // Uses the tab count as the offscreen limit, so created pages are kept rather than
        // destroyed. With the fallback's single tab the limit is 1; with 4 tabs it is 4.
        vpViewPager.setOffscreenPageLimit(tabEntities.size());
        initMagicIndicator();

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Only the search area is handled here; it opens the search guide screen.
        switch (view.getId()) {
            case R.id.layoutSerch:
                startActivity(SearchGuideActivity.createIntent(context));
                break;
        }
    }

    @Override
    public void lazyLoad() {

    }
}
