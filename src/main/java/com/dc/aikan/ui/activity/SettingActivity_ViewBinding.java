/*
 * Connects each @BindView field of SettingActivity to its view inside a given root view.
 * ButterKnife.bind(this) in SettingActivity finds this class by its name. It then calls the
 * constructor with the activity and its window's decor view, so all forty-four fields are set
 * before bind returns. Each assignment looks up one id and casts the view to the field's declared
 * type. Because this class writes the fields directly, the activity's fields must not be made
 * private.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.ShSwitchView;

import butterknife.internal.Utils;

/**
 * Implements Unbinder so ButterKnife.bind has an object to return. SettingActivity ignores that
 * returned value.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated activity_setting layout. Every id below is required: if
   * one is missing or is the wrong view class, Utils.findRequiredViewAsType throws. The
   * constructor then stops, so fields assigned before that point stay set and those after it stay
   * null.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The third argument only names the field in the exception message. Renaming a field in
    // SettingActivity means updating both this text and the target assignment.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.layoutPwd = Utils.findRequiredViewAsType(source, R.id.layoutPwd, "field 'layoutPwd'", RelativeLayout.class);
    target.tvFaceLogin = Utils.findRequiredViewAsType(source, R.id.tvFaceLogin, "field 'tvFaceLogin'", TextView.class);
    target.layoutFaceLogin = Utils.findRequiredViewAsType(source, R.id.layoutFaceLogin, "field 'layoutFaceLogin'", RelativeLayout.class);
    target.tvFacePay = Utils.findRequiredViewAsType(source, R.id.tvFacePay, "field 'tvFacePay'", TextView.class);
    target.layoutFacePay = Utils.findRequiredViewAsType(source, R.id.layoutFacePay, "field 'layoutFacePay'", RelativeLayout.class);
    target.tvAli = Utils.findRequiredViewAsType(source, R.id.tvAli, "field 'tvAli'", TextView.class);
    target.layoutAli = Utils.findRequiredViewAsType(source, R.id.layoutAli, "field 'layoutAli'", RelativeLayout.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tvWechat, "field 'tvWechat'", TextView.class);
    target.layoutWechat = Utils.findRequiredViewAsType(source, R.id.layoutWechat, "field 'layoutWechat'", RelativeLayout.class);
    target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tvWeibo, "field 'tvWeibo'", TextView.class);
    target.layoutWeibo = Utils.findRequiredViewAsType(source, R.id.layoutWeibo, "field 'layoutWeibo'", RelativeLayout.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    target.layoutQQ = Utils.findRequiredViewAsType(source, R.id.layoutQQ, "field 'layoutQQ'", RelativeLayout.class);
    // ShSwitchView fields are cast to that class. A different widget class under R.id.swJumpHead
    // in the layout would fail this cast check.
    target.swJumpHead = Utils.findRequiredViewAsType(source, R.id.swJumpHead, "field 'swJumpHead'", ShSwitchView.class);
    target.layoutJumpHead = Utils.findRequiredViewAsType(source, R.id.layoutJumpHead, "field 'layoutJumpHead'", RelativeLayout.class);
    target.swAutoPlay = Utils.findRequiredViewAsType(source, R.id.swAutoPlay, "field 'swAutoPlay'", ShSwitchView.class);
    target.layoutAutoPlay = Utils.findRequiredViewAsType(source, R.id.layoutAutoPlay, "field 'layoutAutoPlay'", RelativeLayout.class);
    target.swLock = Utils.findRequiredViewAsType(source, R.id.swLock, "field 'swLock'", ShSwitchView.class);
    target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layoutLock, "field 'layoutLock'", RelativeLayout.class);
    target.tvDownloadModule = Utils.findRequiredViewAsType(source, R.id.tvDownloadModule, "field 'tvDownloadModule'", TextView.class);
    target.layoutDownloadModule = Utils.findRequiredViewAsType(source, R.id.layoutDownloadModule, "field 'layoutDownloadModule'", RelativeLayout.class);
    target.tvDownNum = Utils.findRequiredViewAsType(source, R.id.tvDownNum, "field 'tvDownNum'", TextView.class);
    target.layoutDownNum = Utils.findRequiredViewAsType(source, R.id.layoutDownNum, "field 'layoutDownNum'", RelativeLayout.class);
    target.swDown4G = Utils.findRequiredViewAsType(source, R.id.swDown4G, "field 'swDown4G'", ShSwitchView.class);
    target.layoutDown4G = Utils.findRequiredViewAsType(source, R.id.layoutDown4G, "field 'layoutDown4G'", RelativeLayout.class);
    target.swUpload4G = Utils.findRequiredViewAsType(source, R.id.swUpload4G, "field 'swUpload4G'", ShSwitchView.class);
    target.layoutUpload = Utils.findRequiredViewAsType(source, R.id.layoutUpload, "field 'layoutUpload'", RelativeLayout.class);
    // layoutMessage, like layoutAbout and layoutLogOut, is bound without a matching text view.
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layoutMessage, "field 'layoutMessage'", RelativeLayout.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.layoutClearCache = Utils.findRequiredViewAsType(source, R.id.layoutClearCache, "field 'layoutClearCache'", RelativeLayout.class);
    target.layoutAbout = Utils.findRequiredViewAsType(source, R.id.layoutAbout, "field 'layoutAbout'", RelativeLayout.class);
    target.layoutLogOut = Utils.findRequiredViewAsType(source, R.id.layoutLogOut, "field 'layoutLogOut'", RelativeLayout.class);
    // tvBtn is the label that SettingActivity.initData switches between the login and logout
    // strings.
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    // tvNeedUpdata and tvNoUpdata are the pair that checkUpdate toggles, so that one is visible
    // and the other is gone.
    target.tvNeedUpdata = Utils.findRequiredViewAsType(source, R.id.tvNeedUpdata, "field 'tvNeedUpdata'", TextView.class);
    target.tvNoUpdata = Utils.findRequiredViewAsType(source, R.id.tvNoUpdata, "field 'tvNoUpdata'", TextView.class);
    target.layoutVersion = Utils.findRequiredViewAsType(source, R.id.layoutVersion, "field 'layoutVersion'", RelativeLayout.class);
    target.layoutYszc = Utils.findRequiredViewAsType(source, R.id.layoutYszc, "field 'layoutYszc'", RelativeLayout.class);
    target.layoutFwxy = Utils.findRequiredViewAsType(source, R.id.layoutFwxy, "field 'layoutFwxy'", RelativeLayout.class);
    target.layoutMzsm = Utils.findRequiredViewAsType(source, R.id.layoutMzsm, "field 'layoutMzsm'", RelativeLayout.class);
    target.layoutBqsm = Utils.findRequiredViewAsType(source, R.id.layoutBqsm, "field 'layoutBqsm'", RelativeLayout.class);
  }
  @Override public void unbind() { }
}
