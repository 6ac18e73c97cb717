/*
 * Links the tab strip and pager views of the layout to the activity's fields when it is built, and
 * clears those fields on unbind.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.flyco.tablayout.SlidingTabLayout;

public class CreateManagerActivity_ViewBinding implements Unbinder {
  private CreateManagerActivity target;

  public CreateManagerActivity_ViewBinding(CreateManagerActivity target, View source) {
    this.target = target;
    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'tlTab'", SlidingTabLayout.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // A second unbind returns here, because the first one cleared target.
    if (target == null) {
      return;
    }
    target.tlTab = null;
    target.vpViewPager = null;
    target = null;
  }
}
