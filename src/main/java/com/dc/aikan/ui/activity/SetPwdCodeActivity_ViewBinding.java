/*
 * Looks up the phone label, resend link, submit button and code input of SetPwdCodeActivity by id
 * and assigns them to its fields; a missing or mistyped view makes Butterknife throw with the
 * field name in the message.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.PhoneCodeView;

/**
 * @describe 设置密码验证码
 */
public class SetPwdCodeActivity_ViewBinding implements Unbinder {
    public SetPwdCodeActivity_ViewBinding(SetPwdCodeActivity target, View source) {
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", PhoneCodeView.class);
    }
    /**
     * Releases nothing; the fields stay set.
     */
    @Override public void unbind() { }
}
