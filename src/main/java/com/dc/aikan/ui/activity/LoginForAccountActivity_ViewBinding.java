/*
 * Connects each public view field of LoginForAccountActivity to the view with the matching id in
 * the inflated layout. It does this once in the constructor, and unbind does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class LoginForAccountActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws if an id is missing or the view is not of the requested class,
   * and the quoted field name appears in that error.
   */
  public LoginForAccountActivity_ViewBinding(LoginForAccountActivity target, View source) {
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
    target.llQQ = Utils.findRequiredViewAsType(source, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
    target.llWeibo = Utils.findRequiredViewAsType(source, R.id.llWeibo, "field 'llWeibo'", LinearLayout.class);
    target.llAli = Utils.findRequiredViewAsType(source, R.id.llAli, "field 'llAli'", LinearLayout.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
  }

  /**
   * Fields keep their view references after this call.
   */
  @Override
  public void unbind() {
  }
}
