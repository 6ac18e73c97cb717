package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dc.aikan.R;

import d.b.c_2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageMainFragment_ViewBinding implements Unbinder {
  public HomepageMainFragment_ViewBinding(HomepageMainFragment target, View source) {
    target.layoutTop = c_2.c(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    target.viewTop = c_2.b(source, R.id.viewTop, "field 'viewTop'");
    target.layoutSerch = c_2.c(source, R.id.layoutSerch, "field 'layoutSerch'", LinearLayout.class);
    target.ivHistory = c_2.c(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.ivDown = c_2.c(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.ivCategory = c_2.c(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    // The field magicIndicator is bound from id tlTab, so the field and id names differ.
    target.magicIndicator = c_2.c(source, R.id.tlTab, "field 'magicIndicator'", MagicIndicator.class);
    target.ivMore = c_2.c(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.vpViewPager = c_2.c(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }
}
