/*
 * Assigns both password fields, their clear icons, the text label and the submit button of
 * SetPwdInputActivity from the layout by id. Butterknife's findRequiredViewAsType throws when a
 * view is absent or not of the given class, naming the field from the description string.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

/**
 * @describe 设置密码 输入新密码
 */
public class SetPwdInputActivity_ViewBinding implements Unbinder {
    public SetPwdInputActivity_ViewBinding(SetPwdInputActivity target, View source) {
        target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.etPwd1, "field 'etPwd1'", EditText.class);
        target.ivX1 = Utils.findRequiredViewAsType(source, R.id.ivX1, "field 'ivX1'", ImageView.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.etPwd2, "field 'etPwd2'", EditText.class);
        target.ivX2 = Utils.findRequiredViewAsType(source, R.id.ivX2, "field 'ivX2'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", MediumBoldTextView.class);
    }
    /**
     * No references are cleared; the target keeps its views.
     */
    @Override public void unbind() { }
}
