/*
 * Hosts the home video hall: a top bar padded below the status bar, a swipeable ViewPager of five
 * fixed tabs, and a MagicIndicator title strip bound to it. initViews runs initTopBar before
 * initTabs. initTabs ends by building the indicator, so the pager already has its adapter when
 * ViewPagerHelper binds the strip to it. The tabs list is shared by the pager adapter, the title
 * strip and the category button, which reads the entry at the current page.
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
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.ui.activity.CategoryActivity;
import com.dc.aikan.ui.activity.FacoritesActivity;
import com.dc.aikan.ui.activity.SearchGuideActivity;
import com.dc.aikan.view.ScaleTransitionPagerTitleView;

import app.core.UserSession;
import app.fragment.BaseFragment;
import app.adapter2.VideoHallPagerAdapter;
import app.util.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomepageVideoHallFragment extends BaseFragment {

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
  @BindView(R.id.ivMore)
  public ImageView ivMore;

  @BindView(R.id.tlTab)
  public MagicIndicator magicIndicator;
  @BindView(R.id.vp_viewPager)
  public ViewPager vpViewPager;

  /**
   * Built in initMagicIndicator; its adapter reads tabs for the count and for each title.
   */
  public CommonNavigator navigator;
  public VideoHallPagerAdapter adapter;
  /**
   * The index in this list matches the pager position. It is filled only by initTabs, which clears
   * it first so that a repeat call does not duplicate tabs.
   */
  public ArrayList<HomeTabEntity> tabs = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.fragment_video_hall;
  }

  @Override
  public void initViews(View root, Bundle savedInstanceState) {
    initTopBar();
    initTabs();

  }

  @Override
  public void lazyLoad() {

  }

  @Override
  public void loadData() {

  }

  @Override
  public void onInvisible() {

  }

  public final void initTopBar() {
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
    // Height is the status bar plus 100dp, and the same status bar height becomes top padding, so
    // the content starts below the bar. With a 72px bar and 100dp at 300px, the layout is 372px
    // tall with 72px of padding.
    layoutParams.height = StatusBarUtils.getStatusBarHeight((Activity) context) + SizeUtils.dp2px(100);
    layoutTop.setLayoutParams(layoutParams);
    layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight((Activity) context), 0, 0);
    // The fragment itself is the click listener for all five views.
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

        // Tab 0 shows the history icon; any other tab, for example 2, hides it and shows the
        // category icon instead.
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

  public final void initTabs() {
    tabs.clear();
    tabs.add(new HomeTabEntity("首页", 0));
    tabs.add(new HomeTabEntity("电影", 1));
    tabs.add(new HomeTabEntity("电视剧", 2));
    // The second argument is the type passed to CategoryActivity while this tab is current; list
    // order fixes the pager position.
    tabs.add(new HomeTabEntity("综艺", 161));
    tabs.add(new HomeTabEntity("动漫", 162));
    adapter = new VideoHallPagerAdapter(getChildFragmentManager(), tabs);
    vpViewPager.setAdapter(adapter);
    // A limit equal to the tab count keeps all five pages alive once created, so switching tabs
    // does not rebuild their fragments.
    vpViewPager.setOffscreenPageLimit(tabs.size());
    initMagicIndicator();
  }

  public final void initMagicIndicator() {
    magicIndicator.setBackgroundColor(ColorUtils.getColor(R.color.transparent));
    navigator = new CommonNavigator(context);
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return tabs == null ? 0 : tabs.size();
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        // Returning null draws no indicator under the titles; selection shows only through the
        // title views' colors.
        return null;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(tabs.get(index).getTabTitle());
        simplePagerTitleView.setTextSize(24);
        simplePagerTitleView.getPaint().setFakeBoldText(true);
        simplePagerTitleView.setPadding(UIUtil.dip2px(context, 5), 0, UIUtil.dip2px(context, 5), 0);
        simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_text_middle));
        simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.home_tab_red));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // index is final, so each title's listener jumps to its own page.
            vpViewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }
    });
    magicIndicator.setNavigator(navigator);

    // Forwards pager scroll and selection events to the strip so that the highlighted title
    // follows swipes.
    ViewPagerHelper.bind(magicIndicator, vpViewPager);
  }

  @Override
  public void onViewClicked(View view) {
    super.onViewClicked(view);
    switch (view.getId()) {
      case R.id.layoutSerch:
        startActivity(SearchGuideActivity.createIntent(context));
        break;
      case R.id.ivHistory:
        //跳转我的收藏界面
        if (UserSession.checkLogin(true))
          startActivity(FacoritesActivity.createIntent(context, 18));
        break;
      case R.id.ivCategory:
        // Reads the tab at the current page, so on the fourth page the category screen opens with
        // type 161.
        HomeTabEntity tabEntity = tabs.get(vpViewPager.getCurrentItem());
        startActivity(CategoryActivity.createIntent(context, tabEntity.getType(), null, null,null));
        break;
    }
  }
}
