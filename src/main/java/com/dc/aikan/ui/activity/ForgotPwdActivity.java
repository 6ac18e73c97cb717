/*
 * Collects a phone number for a password reset and opens SetPwdCodeActivity once the number passes
 * RegexUtils.isMobileExact. A text watcher on etPhone keeps tvGetCode enabled only while the
 * current text passes. The click handler checks the trimmed text again and shows a single-button
 * AppDialog when it is empty or fails.
 */
package com.dc.aikan.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.view.MediumBoldTextView;

import com.blankj.utilcode.util.RegexUtils;

public class ForgotPwdActivity extends BaseTitleActivity {
    @BindView(R.id.tv86)
    public TextView tv86;
    @BindView(R.id.tvGetCode)
    public MediumBoldTextView tvGetCode;
    @BindView(R.id.etPhone)
    public EditText etPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.title_forgot_pwd));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // tvGetCode is enabled only for non-empty text that RegexUtils.isMobileExact accepts. Selected is the
                // disabled look and always pairs with enabled=false.
                if (!TextUtils.isEmpty(text) && RegexUtils.isMobileExact(text)) {
                    tvGetCode.setSelected(false);
                    tvGetCode.setEnabled(true);
                } else {
                    tvGetCode.setSelected(true);
                    tvGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // It starts disabled because the watcher only runs when the text changes, so an untouched
        // empty field would never trigger it.
        tvGetCode.setSelected(true);
        tvGetCode.setEnabled(false);
        // Clicks on tvGetCode are routed to onSingleClick below.
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSingleClick(View view) {
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.tvGetCode:
                //获取验证码
                String phone = etPhone.getText().toString().trim();
                // The watcher tested the untrimmed text and this tests the trimmed one, so both
                // checks are repeated here. Each failing case shows a dialog and returns without
                // navigating.
                if (TextUtils.isEmpty(phone)) {
                    AppDialog appDialog = new AppDialog(activity, getStringRes(R.string.ssdk_sms_input_phone_hint));
                    appDialog.showSingleButton();
                    return;
                } else if (!RegexUtils.isMobileExact(phone)) {
                    AppDialog appDialog = new AppDialog(activity, "请输入正确的手机号");
                    appDialog.showSingleButton();
                    return;
                }
                // Passes the trimmed phone and true to SetPwdCodeActivity.
                startActivity(SetPwdCodeActivity.createIntent(activity, phone, true));

                break;
        }
    }

}
