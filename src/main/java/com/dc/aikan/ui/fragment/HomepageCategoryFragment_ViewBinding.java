package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

import d.b.c_2;

/**
 * Binds header and tile views of HomepageCategoryFragment in the constructor. The class arguments
 * must match the field types.
 */
public class HomepageCategoryFragment_ViewBinding implements Unbinder {
  public HomepageCategoryFragment_ViewBinding(HomepageCategoryFragment target, View source) {
    target.llHead = c_2.c(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.tvLeftText = c_2.c(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.ivLeftImg = c_2.c(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    target.rlLeft = c_2.c(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.tvCentreText = c_2.c(source, R.id.tv_centre_text, "field 'tvCentreText'", MediumBoldTextView.class);
    target.llCentre = c_2.c(source, R.id.llCentre, "field 'llCentre'", LinearLayout.class);
    target.ivRightImg = c_2.c(source, R.id.iv_right_img, "field 'ivRightImg'", ImageView.class);
    target.tvRightText = c_2.c(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // Despite its prefix, rlRight is bound as LinearLayout, matching its field type.
    target.rlRight = c_2.c(source, R.id.rl_right, "field 'rlRight'", LinearLayout.class);
    target.rlHead = c_2.c(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    // Only this field goes through c_2.b without a type argument, matching its plain View type.
    target.viewTopLine = c_2.b(source, R.id.view_top_line, "field 'viewTopLine'");
    target.layoutMovie = c_2.c(source, R.id.layoutMovie, "field 'layoutMovie'", RelativeLayout.class);
    target.layoutTV = c_2.c(source, R.id.layoutTV, "field 'layoutTV'", RelativeLayout.class);
    target.layoutVariety = c_2.c(source, R.id.layoutVariety, "field 'layoutVariety'", RelativeLayout.class);
    target.layoutAnime = c_2.c(source, R.id.layoutAnime, "field 'layoutAnime'", RelativeLayout.class);
  }

  /**
   * Nothing is released here, so all bound fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
