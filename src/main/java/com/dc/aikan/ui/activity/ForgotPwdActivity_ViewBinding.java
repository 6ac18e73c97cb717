/*
 * Finds tv86, etPhone and tvGetCode by id in the given root and assigns them to
 * ForgotPwdActivity's fields. findRequiredViewAsType throws when one is missing or has another
 * type, and unbind clears nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class ForgotPwdActivity_ViewBinding implements Unbinder {
  public ForgotPwdActivity_ViewBinding(ForgotPwdActivity target, View source) {
    target.tv86 = Utils.findRequiredViewAsType(source, R.id.tv86, "field 'tv86'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tvGetCode, "field 'tvGetCode'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
  }
}
