package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.dc.aikan.R;

import d.b.c_2;

public class HomepageMineFragment_ViewBinding implements Unbinder {
  public HomepageMineFragment_ViewBinding(HomepageMineFragment target, View source) {
    target.tvViewNow = c_2.c(source, R.id.tvViewNow, "field 'tvViewNow'", TextView.class);
    target.layoutVip = c_2.c(source, R.id.layoutVip, "field 'layoutVip'", RelativeLayout.class);
    target.tvFollows = c_2.c(source, R.id.tvFollows, "field 'tvFollows'", TextView.class);
    target.layoutFollow = c_2.c(source, R.id.layoutFollow, "field 'layoutFollow'", LinearLayout.class);
    target.tvFans = c_2.c(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.layoutFans = c_2.c(source, R.id.layoutFans, "field 'layoutFans'", LinearLayout.class);
    target.layoutMessage = c_2.c(source, R.id.layoutMessage, "field 'layoutMessage'", LinearLayout.class);
    target.layoutData = c_2.c(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.ivAvatar = c_2.c(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNikename = c_2.c(source, R.id.tvNikename, "field 'tvNikename'", TextView.class);
    target.tvLogin = c_2.c(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvRegister = c_2.c(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.layoutLogin = c_2.c(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    target.tvSign = c_2.c(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    target.layoutAccount = c_2.c(source, R.id.layoutAccount, "field 'layoutAccount'", LinearLayout.class);
    target.tvWallet = c_2.c(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
    target.tvCoupon = c_2.c(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.tvHistory = c_2.c(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvDownload = c_2.c(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvLikes = c_2.c(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvUpload = c_2.c(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    target.tvSetting = c_2.c(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.tvFeedback = c_2.c(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    // The class argument matches the declared field type, here NestedScrollView rather than a
    // plain layout.
    target.scrollView = c_2.c(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Looked up under this fragment's own source view, so it is distinct from the view
    // HomepageMainFragment binds under the same id.
    target.layoutTop = c_2.c(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    target.ivAD = c_2.c(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    target.tvMyGold = c_2.c(source, R.id.tvMyGold, "field 'tvMyGold'", TextView.class);
    target.tvGotVote = c_2.c(source, R.id.tvGotVote, "field 'tvGotVote'", TextView.class);
    target.tvVote = c_2.c(source, R.id.tvVote, "field 'tvVote'", TextView.class);
    target.tvCreateManager = c_2.c(source, R.id.tvCreateManager, "field 'tvCreateManager'", TextView.class);
  }
}
