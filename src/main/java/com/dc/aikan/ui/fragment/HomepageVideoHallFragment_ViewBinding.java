/*
 * Looks up each annotated view of HomepageVideoHallFragment in the inflated root by id and assigns
 * it to the matching field. The field name in each message identifies which lookup failed.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.dc.aikan.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageVideoHallFragment_ViewBinding implements Unbinder {
  public HomepageVideoHallFragment_ViewBinding(HomepageVideoHallFragment target, View source) {
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // so layout ids and field types must agree.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    target.layoutSerch = Utils.findRequiredViewAsType(source, R.id.layoutSerch, "field 'layoutSerch'", LinearLayout.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.ivCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.tlTab, "field 'magicIndicator'", MagicIndicator.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.vpViewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewPager, "field 'vpViewPager'", ViewPager.class);
  }

  /**
   * Clears nothing; the fragment's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
