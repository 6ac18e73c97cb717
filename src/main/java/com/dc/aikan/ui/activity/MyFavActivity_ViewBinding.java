/*
 * Connects MyFavActivity's tlTab and vpViewPager fields to views by id (vp_viewPager for the
 * pager), and throws when a view is missing or of the wrong type; unbind does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MyFavActivity_ViewBinding implements Unbinder {
  public MyFavActivity_ViewBinding(MyFavActivity target, View source) {
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SlidingTabLayout.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
