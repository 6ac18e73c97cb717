/*
 * Binds SetPwdPage1Activity's phone label and button fields to the layout views with the same ids,
 * throwing through Butterknife if either is missing or of another type.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;

/**
 * @describe 设置密码
 */
public class SetPwdPage1Activity_ViewBinding implements Unbinder {
    public SetPwdPage1Activity_ViewBinding(SetPwdPage1Activity target, View source) {
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    }
    @Override public void unbind() { }
}
