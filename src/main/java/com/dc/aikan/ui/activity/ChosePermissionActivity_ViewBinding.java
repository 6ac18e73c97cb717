/*
 * Looks up the three radio buttons and their group by id in the given root view and assigns them
 * to the target's fields; findRequiredViewAsType throws if any view is missing or has another
 * type.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.dc.aikan.R;

import butterknife.internal.Utils;

public class ChosePermissionActivity_ViewBinding implements Unbinder {

    public ChosePermissionActivity_ViewBinding(ChosePermissionActivity target, View source) {
        target.rButton1 = Utils.findRequiredViewAsType(source, R.id.rButton1, "field 'rButton1'", RadioButton.class);
        target.rButton2 = Utils.findRequiredViewAsType(source, R.id.rButton2, "field 'rButton2'", RadioButton.class);
        target.rButton3 = Utils.findRequiredViewAsType(source, R.id.rButton3, "field 'rButton3'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    /**
     * unbind clears nothing, leaving the fields set.
     */
    @Override
    public void unbind() {
    }
}
