/*
 * Wires HejiDeleteDialog's public view fields to the inflated layout by looking up each id in the
 * given root and casting it to the field's type. ButterKnife's Utils throws an
 * IllegalStateException naming the field when an id is missing or has the wrong view type, so the
 * layout must contain all nine ids. No click listeners are attached here; the dialog registers its
 * own in initView.
 */
package com.dc.aikan.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class HejiDeleteDialog_ViewBinding implements Unbinder {
    public HejiDeleteDialog_ViewBinding(HejiDeleteDialog target, View view) {
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", MediumBoldTextView.class);
        target.remindContent = Utils.findRequiredViewAsType(view, R.id.remind_content, "field 'remindContent'", TextView.class);
        target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.btnCancel = Utils.findRequiredViewAsType(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        // The divider is kept as a plain View, so it is only looked up and not cast.
        target.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        target.btnSure = Utils.findRequiredViewAsType(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        target.llDuoble = Utils.findRequiredViewAsType(view, R.id.llDuoble, "field 'llDuoble'", LinearLayout.class);
        target.btnSingleSure = Utils.findRequiredViewAsType(view, R.id.btn_single_sure, "field 'btnSingleSure'", Button.class);
        target.layoutDouble = Utils.findRequiredViewAsType(view, R.id.layout_double, "field 'layoutDouble'", LinearLayout.class);
    }

    /**
     * Releases nothing; the dialog's fields keep their view references.
     */
    @Override
    public void unbind() {
    }
}
