/*
 * Fills the public view fields of a PublishPhotoActivity from an inflated view tree, one lookup
 * per field, all inside the constructor. Each lookup finds the view by resource id under source
 * and casts it to the stated class. If an id is missing or the view has a different type, it fails
 * with an error that quotes the field description.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.sunhapper.x.spedit.view.SpXEditText;

import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so the binding object can be kept and released through that
 * interface.
 */
public class PublishPhotoActivity_ViewBinding implements Unbinder {
  /**
   * The source view must already contain every listed id, because each lookup is required; the
   * first missing one aborts the constructor before the later fields are set.
   */
  public PublishPhotoActivity_ViewBinding(PublishPhotoActivity target, View source) {
    target.ivLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'ivLeftImg'", ImageView.class);
    // The lookup goes by the id rl_left1, not by the field name, so renaming the field alone
    // leaves the binding intact.
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left1, "field 'rlLeft'", RelativeLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", LinearLayout.class);
    // The layout must declare etTitle as a SpXEditText, or the typed lookup fails.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", SpXEditText.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'layoutEdit'", FrameLayout.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerPhoto, "field 'recyclerPhoto'", RecyclerView.class);
    target.lyDelete = Utils.findRequiredViewAsType(source, R.id.ly_delete, "field 'lyDelete'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.lyManager = Utils.findRequiredViewAsType(source, R.id.ly_manager, "field 'lyManager'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.lyPermission = Utils.findRequiredViewAsType(source, R.id.ly_permission, "field 'lyPermission'", LinearLayout.class);
    target.ivDeleteLocation = Utils.findRequiredViewAsType(source, R.id.ivDeleteLocation, "field 'ivDeleteLocation'", ImageView.class);
  }

  /**
   * The body is empty, so unbinding leaves the target's fields holding their views.
   */
  @Override
  public void unbind() {
  }
}
