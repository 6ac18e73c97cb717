/*
 * Finds the five views GetCodeActivity uses (tvPhone, tvTime, tvBtn, phoneCode and tvProtocol) by
 * id in the given root and assigns them to its fields. findRequiredViewAsType throws when any is
 * missing or has another type, and unbind leaves the fields set.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.PhoneCodeView;

public class GetCodeActivity_ViewBinding implements Unbinder {
  public GetCodeActivity_ViewBinding(GetCodeActivity target, View source) {
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", PhoneCodeView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
