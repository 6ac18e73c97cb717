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

import d.b.c_2;

/**
 * Fills the view fields of PublishVideoActivity from its layout. The fields are assigned directly,
 * so they must stay non-private.
 */
public class PublishVideoActivity_ViewBinding implements Unbinder {
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target, View source) {
    // Field names need not match ids: detailPlayer reads R.id.videoView.
    target.detailPlayer = c_2.c(source, R.id.videoView, "field 'detailPlayer'", SampleCoverVideo.class);
    target.etTitle = c_2.c(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etIntro = c_2.c(source, R.id.etIntro, "field 'etIntro'", EditText.class);
    target.tvHeji = c_2.c(source, R.id.tvHeji, "field 'tvHeji'", TextView.class);
    target.tvTitleErro = c_2.c(source, R.id.tvTitleErro, "field 'tvTitleErro'", TextView.class);
    target.lyHeji = c_2.c(source, R.id.ly_heji, "field 'lyHeji'", LinearLayout.class);
    target.tvLocation = c_2.c(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvPermission = c_2.c(source, R.id.tvPermission, "field 'tvPermission'", TextView.class);
    target.lyPermission = c_2.c(source, R.id.ly_permission, "field 'lyPermission'", LinearLayout.class);
    target.tvBtn = c_2.c(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
    target.ivDeleteLocation = c_2.c(source, R.id.ivDeleteLocation, "field 'ivDeleteLocation'", ImageView.class);
  }

  /**
   * unbind clears nothing; every bound field keeps its view after this call.
   */
  @Override
  public void unbind() {
  }
}
