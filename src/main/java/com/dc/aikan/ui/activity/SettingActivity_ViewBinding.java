package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.ShSwitchView;

import d.b.c_2;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Each call takes the view id, the quoted field name and the expected view class. When
    // renaming a view, keep all three consistent with the field in SettingActivity.
    target.tvPhone = c_2.c(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlPhone = c_2.c(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.tvPwd = c_2.c(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    target.layoutPwd = c_2.c(source, R.id.layoutPwd, "field 'layoutPwd'", RelativeLayout.class);
    target.tvFaceLogin = c_2.c(source, R.id.tvFaceLogin, "field 'tvFaceLogin'", TextView.class);
    target.layoutFaceLogin = c_2.c(source, R.id.layoutFaceLogin, "field 'layoutFaceLogin'", RelativeLayout.class);
    target.tvFacePay = c_2.c(source, R.id.tvFacePay, "field 'tvFacePay'", TextView.class);
    target.layoutFacePay = c_2.c(source, R.id.layoutFacePay, "field 'layoutFacePay'", RelativeLayout.class);
    target.tvAli = c_2.c(source, R.id.tvAli, "field 'tvAli'", TextView.class);
    target.layoutAli = c_2.c(source, R.id.layoutAli, "field 'layoutAli'", RelativeLayout.class);
    target.tvWechat = c_2.c(source, R.id.tvWechat, "field 'tvWechat'", TextView.class);
    target.layoutWechat = c_2.c(source, R.id.layoutWechat, "field 'layoutWechat'", RelativeLayout.class);
    target.tvWeibo = c_2.c(source, R.id.tvWeibo, "field 'tvWeibo'", TextView.class);
    target.layoutWeibo = c_2.c(source, R.id.layoutWeibo, "field 'layoutWeibo'", RelativeLayout.class);
    target.tvQQ = c_2.c(source, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    target.layoutQQ = c_2.c(source, R.id.layoutQQ, "field 'layoutQQ'", RelativeLayout.class);
    // The switches are bound as ShSwitchView. If the layout changes their widget type, this class
    // argument and the field type must change together.
    target.swJumpHead = c_2.c(source, R.id.swJumpHead, "field 'swJumpHead'", ShSwitchView.class);
    target.layoutJumpHead = c_2.c(source, R.id.layoutJumpHead, "field 'layoutJumpHead'", RelativeLayout.class);
    target.swAutoPlay = c_2.c(source, R.id.swAutoPlay, "field 'swAutoPlay'", ShSwitchView.class);
    target.layoutAutoPlay = c_2.c(source, R.id.layoutAutoPlay, "field 'layoutAutoPlay'", RelativeLayout.class);
    target.swLock = c_2.c(source, R.id.swLock, "field 'swLock'", ShSwitchView.class);
    target.layoutLock = c_2.c(source, R.id.layoutLock, "field 'layoutLock'", RelativeLayout.class);
    target.tvDownloadModule = c_2.c(source, R.id.tvDownloadModule, "field 'tvDownloadModule'", TextView.class);
    target.layoutDownloadModule = c_2.c(source, R.id.layoutDownloadModule, "field 'layoutDownloadModule'", RelativeLayout.class);
    target.tvDownNum = c_2.c(source, R.id.tvDownNum, "field 'tvDownNum'", TextView.class);
    target.layoutDownNum = c_2.c(source, R.id.layoutDownNum, "field 'layoutDownNum'", RelativeLayout.class);
    target.swDown4G = c_2.c(source, R.id.swDown4G, "field 'swDown4G'", ShSwitchView.class);
    target.layoutDown4G = c_2.c(source, R.id.layoutDown4G, "field 'layoutDown4G'", RelativeLayout.class);
    target.swUpload4G = c_2.c(source, R.id.swUpload4G, "field 'swUpload4G'", ShSwitchView.class);
    target.layoutUpload = c_2.c(source, R.id.layoutUpload, "field 'layoutUpload'", RelativeLayout.class);
    // layoutMessage is the only row bound without a paired text or switch view.
    target.layoutMessage = c_2.c(source, R.id.layoutMessage, "field 'layoutMessage'", RelativeLayout.class);
    target.tvClearCache = c_2.c(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.layoutClearCache = c_2.c(source, R.id.layoutClearCache, "field 'layoutClearCache'", RelativeLayout.class);
    target.layoutAbout = c_2.c(source, R.id.layoutAbout, "field 'layoutAbout'", RelativeLayout.class);
    target.layoutLogOut = c_2.c(source, R.id.layoutLogOut, "field 'layoutLogOut'", RelativeLayout.class);
    target.tvBtn = c_2.c(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    target.tvVersionName = c_2.c(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    target.tvNeedUpdata = c_2.c(source, R.id.tvNeedUpdata, "field 'tvNeedUpdata'", TextView.class);
    target.tvNoUpdata = c_2.c(source, R.id.tvNoUpdata, "field 'tvNoUpdata'", TextView.class);
    target.layoutVersion = c_2.c(source, R.id.layoutVersion, "field 'layoutVersion'", RelativeLayout.class);
    target.layoutYszc = c_2.c(source, R.id.layoutYszc, "field 'layoutYszc'", RelativeLayout.class);
    target.layoutFwxy = c_2.c(source, R.id.layoutFwxy, "field 'layoutFwxy'", RelativeLayout.class);
    target.layoutMzsm = c_2.c(source, R.id.layoutMzsm, "field 'layoutMzsm'", RelativeLayout.class);
    target.layoutBqsm = c_2.c(source, R.id.layoutBqsm, "field 'layoutBqsm'", RelativeLayout.class);
  }
}
