/*
 * Binds the eight views of AppDialog's layout to its public fields; ButterKnife.bind in
 * AppDialog.initView finds this class by its name and runs the constructor with the inflated view.
 * Every lookup is required, so a missing id or a view of the wrong type fails at once with a
 * message naming the field.
 */
package com.dc.aikan.base.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.dc.aikan.view.MediumBoldTextView;

public class AppDialog_ViewBinding implements Unbinder {
    public AppDialog_ViewBinding(AppDialog target, View source) {
        target.tvTitle = Utils.findRequiredViewAsType(source,
                R.id.tvTitle, "field 'tvTitle'", MediumBoldTextView.class);
        target.remindContent = Utils.findRequiredViewAsType(source,
                R.id.remind_content, "field 'remindContent'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source,
                R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnSure = Utils.findRequiredViewAsType(source,
                R.id.btn_sure, "field 'btnSure'", Button.class);
        target.layoutDouble = Utils.findRequiredViewAsType(source,
                R.id.layout_double, "field 'layoutDouble'", LinearLayout.class);
        // line is taken as a plain View, so no type check is made for it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.llDuoble = Utils.findRequiredViewAsType(source, R.id.llDuoble, "field 'llDuoble'",
                LinearLayout.class);
        target.btnSingleSure = Utils.findRequiredViewAsType(source,
                R.id.btn_single_sure, "field 'btnSingleSure'", Button.class);
    }

    /**
     * Does nothing; the fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
