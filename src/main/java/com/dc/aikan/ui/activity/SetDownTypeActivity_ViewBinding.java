/*
 * Binds the radio buttons and radio group of SetDownTypeActivity's layout to the target's fields
 * by id; Butterknife's findRequiredViewAsType throws if a view is missing or of another type,
 * naming the field from its description string.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;

/**
 * @describe 下载类型设置
 */
public class SetDownTypeActivity_ViewBinding implements Unbinder {
    public SetDownTypeActivity_ViewBinding(SetDownTypeActivity target, View source) {
        target.rButton1 = Utils.findRequiredViewAsType(source, R.id.rButton1, "field 'rButton1'", RadioButton.class);
        target.rButton2 = Utils.findRequiredViewAsType(source, R.id.rButton2, "field 'rButton2'", RadioButton.class);
        target.rButton3 = Utils.findRequiredViewAsType(source, R.id.rButton3, "field 'rButton3'", RadioButton.class);
        target.rButton4 = Utils.findRequiredViewAsType(source, R.id.rButton4, "field 'rButton4'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }
    /**
     * Nothing is released here, so the target keeps its view references after unbind.
     */
    @Override public void unbind() { }
}
