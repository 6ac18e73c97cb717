/*
 * Binds each of MainActivity's annotated view fields to the matching view in the inflated layout.
 * Each view is looked up by id and checked against the field's type, and the quoted field name is
 * used in the error raised when a view is missing or of the wrong type.
 */
package com.dc.aikan;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.nsViewPager = Utils.findRequiredViewAsType(source, R.id.nsViewPager, "field 'nsViewPager'", NoScrollViewPager.class);
    // The field tvMain is bound from the id tvMian, the same id used in MainActivity's annotation.
    // Renaming either the id or the field means updating both places.
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tvMian, "field 'tvMain'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.rlCategory = Utils.findRequiredViewAsType(source, R.id.rlCategory, "field 'rlCategory'", RelativeLayout.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tvCircle, "field 'tvCircle'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rlCircle, "field 'rlCircle'", RelativeLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.rlMine = Utils.findRequiredViewAsType(source, R.id.rlMine, "field 'rlMine'", RelativeLayout.class);
    target.tvVideoHall = Utils.findRequiredViewAsType(source, R.id.tvVideoHall, "field 'tvVideoHall'", TextView.class);
    target.rlVideoHall = Utils.findRequiredViewAsType(source, R.id.rlVideoHall, "field 'rlVideoHall'", RelativeLayout.class);
  }

  /**
   * Unbinding clears nothing, so the activity's fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}
