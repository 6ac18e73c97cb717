/*
 * Looks up the header and tile views of HomepageCategoryFragment in source by resource id and
 * assigns each to the matching field of the target. Typed lookups go through
 * Utils.findRequiredViewAsType, which checks both that the view exists and that it has the given
 * class, so a missing id or a mismatched element fails construction with the quoted field name in
 * the message. unbind has an empty body, so the fields keep their views afterwards.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

import butterknife.internal.Utils;

public class HomepageCategoryFragment_ViewBinding implements Unbinder {
  public HomepageCategoryFragment_ViewBinding(HomepageCategoryFragment target, View source) {
    // llHead is the view whose top padding the fragment sets from the status-bar height.
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.tvCentreText = Utils.findRequiredViewAsType(source, R.id.tv_centre_text, "field 'tvCentreText'", MediumBoldTextView.class);
    target.llCentre = Utils.findRequiredViewAsType(source, R.id.llCentre, "field 'llCentre'", LinearLayout.class);
    target.ivRightImg = Utils.findRequiredViewAsType(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // rl_right is checked as a LinearLayout to match the field's type, so the layout element with
    // that id must be a LinearLayout or a subclass.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // Only this field goes through Utils.findRequiredView without a type argument, matching its plain View type.
    target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
    // The four tile layouts must all be RelativeLayouts, since each one is checked against that
    // class.
    target.layoutMovie = Utils.findRequiredViewAsType(source, R.id.layoutMovie, "field 'layoutMovie'", RelativeLayout.class);
    target.layoutTV = Utils.findRequiredViewAsType(source, R.id.layoutTV, "field 'layoutTV'", RelativeLayout.class);
    target.layoutVariety = Utils.findRequiredViewAsType(source, R.id.layoutVariety, "field 'layoutVariety'", RelativeLayout.class);
    target.layoutAnime = Utils.findRequiredViewAsType(source, R.id.layoutAnime, "field 'layoutAnime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
