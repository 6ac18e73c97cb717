/*
 * Binds each view field of HomepageMineFragment to the view with the matching id in the inflated
 * layout, in ButterKnife's generated-binding pattern. Every field is assigned once, in the
 * constructor, through a required lookup. The fragment's click listeners and text updates rely on
 * these fields being non-null after binding. unbind does not reset them, so the fragment keeps its
 * view references after unbinding.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.dc.aikan.R;

import butterknife.internal.Utils;

public class HomepageMineFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an error naming the quoted field if the id is missing from the layout
   * or the view is not of the given class. Renaming an id or changing a view's class in the layout
   * therefore needs a matching change here and in the fragment's field type. For example, changing
   * layoutVip from a RelativeLayout to a LinearLayout in the layout would fail here unless the
   * field type changed too.
   */
  public HomepageMineFragment_ViewBinding(HomepageMineFragment target, View source) {
    target.tvViewNow = Utils.findRequiredViewAsType(source, R.id.tvViewNow, "field 'tvViewNow'", TextView.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layoutVip, "field 'layoutVip'", RelativeLayout.class);
    target.tvFollows = Utils.findRequiredViewAsType(source, R.id.tvFollows, "field 'tvFollows'", TextView.class);
    target.layoutFollow = Utils.findRequiredViewAsType(source, R.id.layoutFollow, "field 'layoutFollow'", LinearLayout.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.layoutFans = Utils.findRequiredViewAsType(source, R.id.layoutFans, "field 'layoutFans'", LinearLayout.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layoutMessage, "field 'layoutMessage'", LinearLayout.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNikename = Utils.findRequiredViewAsType(source, R.id.tvNikename, "field 'tvNikename'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layoutLogin, "field 'layoutLogin'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    target.layoutAccount = Utils.findRequiredViewAsType(source, R.id.layoutAccount, "field 'layoutAccount'", LinearLayout.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    target.ivAD = Utils.findRequiredViewAsType(source, R.id.ivAD, "field 'ivAD'", ImageView.class);
    target.tvMyGold = Utils.findRequiredViewAsType(source, R.id.tvMyGold, "field 'tvMyGold'", TextView.class);
    target.tvGotVote = Utils.findRequiredViewAsType(source, R.id.tvGotVote, "field 'tvGotVote'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tvVote, "field 'tvVote'", TextView.class);
    target.tvCreateManager = Utils.findRequiredViewAsType(source, R.id.tvCreateManager, "field 'tvCreateManager'", TextView.class);
  }

  /**
   * Empty: no field is cleared, so views stay referenced by the fragment after unbind.
   */
  @Override
  public void unbind() {
  }
}
