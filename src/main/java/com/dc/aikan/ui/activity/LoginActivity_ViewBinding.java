/*
 * Binds the eight views the phone login screen uses: the country-code label, phone input, get-code
 * button, four third-party login rows and the agreement text.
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

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * The get-code button is looked up as MediumBoldTextView, so the layout must declare that type
     * under tvGetCode; any missing or mistyped id throws IllegalStateException naming the field.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        target.tv86 = Utils.findRequiredViewAsType(view, R.id.tv86, "field 'tv86'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(view, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.tvGetCode = Utils.findRequiredViewAsType(view, R.id.tvGetCode, "field 'tvGetCode'", MediumBoldTextView.class);
        target.llQQ = Utils.findRequiredViewAsType(view, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
        target.llWechat = Utils.findRequiredViewAsType(view, R.id.llWechat, "field 'llWechat'", LinearLayout.class);
        target.llWeibo = Utils.findRequiredViewAsType(view, R.id.llWeibo, "field 'llWeibo'", LinearLayout.class);
        target.llAli = Utils.findRequiredViewAsType(view, R.id.llAli, "field 'llAli'", LinearLayout.class);
        target.tvProtocol = Utils.findRequiredViewAsType(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
