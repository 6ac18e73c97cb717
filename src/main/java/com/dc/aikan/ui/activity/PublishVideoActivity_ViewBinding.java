/*
 * Fills the eleven public view fields of a PublishVideoActivity from an inflated view tree, one
 * required lookup per field, inside the constructor. Each lookup finds the view by resource id
 * under source, casts it to the stated class, and fails with the quoted field description if the
 * id is absent or the type differs. The player field is found under the id videoView, and the
 * publish button must be a MediumBoldTextView.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.video.SampleCoverVideo;

import butterknife.internal.Utils;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Every listed id must be present in source; the first missing one stops the constructor, so the
   * fields after it are never set.
   */
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'detailPlayer'", SampleCoverVideo.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.etIntro, "field 'etIntro'", EditText.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tvHeji, "field 'tvHeji'", TextView.class);
    target.tvTitleErro = Utils.findRequiredViewAsType(source, R.id.tvTitleErro, "field 'tvTitleErro'", TextView.class);
    target.lyHeji = Utils.findRequiredViewAsType(source, R.id.ly_heji, "field 'lyHeji'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.lyPermission = Utils.findRequiredViewAsType(source, R.id.ly_permission, "field 'lyPermission'", LinearLayout.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
    target.ivDeleteLocation = Utils.findRequiredViewAsType(source, R.id.ivDeleteLocation, "field 'ivDeleteLocation'", ImageView.class);
  }

  /**
   * The body is empty, so calling unbind leaves the activity's fields holding their views.
   */
  @Override
  public void unbind() {
  }
}
