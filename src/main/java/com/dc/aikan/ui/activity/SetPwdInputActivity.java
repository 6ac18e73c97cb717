/*
 * Collects a new password twice and sends it, together with the phone and verified SMS code from
 * the previous screen, to set the account password. initData reads the extras and wires a
 * TextWatcher on each field that toggles its clear icon and calls refreshSubmitState, which
 * enables the button only when both fields hold text. A click then runs validateInput, which
 * checks equality before format, and then submitReset, which on success marks the session and
 * finishes every screen of the password flow.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.view.MediumBoldTextView;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.util.CinemaFormatter;

/**
 * @describe 设置密码 输入新密码
 */
public class SetPwdInputActivity extends BaseTitleActivity {

    @BindView(R.id.etPwd1)
    public EditText etPwd1;
    @BindView(R.id.ivX1)
    public ImageView ivX1;
    @BindView(R.id.etPwd2)
    public EditText etPwd2;
    @BindView(R.id.ivX2)
    public ImageView ivX2;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.tvBtn)
    public MediumBoldTextView tvBtn;

    public String msgCode;
    public String phoneNumber;

    /**
     * These keys must match the ones initData reads: msg_code, phone_number and is_forget.
     */
    public static Intent createIntent(Context context, String phoneNumber, String msgCode, boolean isForget) {
        Intent intent = new Intent(context, SetPwdInputActivity.class);
        intent.putExtra("msg_code", msgCode);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("is_forget", isForget);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpwd_input;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        msgCode = getIntent().getStringExtra("msg_code");
        phoneNumber = getIntent().getStringExtra("phone_number");
        getIntent().getBooleanExtra("is_forget", false);

        setTitle(getStringRes(R.string.title_set_pwd));

        ivX1.setOnClickListener(this);
        ivX2.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        // The button starts selected and disabled; refreshSubmitState flips both once both fields
        // have text.
        tvBtn.setSelected(true);
        tvBtn.setEnabled(false);
        etPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides its clear icon; any change re-evaluates the button, because
                // either field can decide its state.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    ivX1.setVisibility(View.VISIBLE);
                } else {
                    ivX1.setVisibility(View.GONE);
                }

                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    ivX2.setVisibility(View.VISIBLE);
                } else {
                    ivX2.setVisibility(View.GONE);
                }

                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only checks that both fields are non-empty, e.g. "abc" and "abd" still enable the button;
     * matching and format are left to validateInput on click.
     */
    public final void refreshSubmitState() {

        String pwd1 = etPwd1.getText().toString();
        String pwd2 = etPwd2.getText().toString();

        if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
            tvBtn.setSelected(false);
            tvBtn.setEnabled(true);
        } else {
            tvBtn.setSelected(true);
            tvBtn.setEnabled(false);
        }

    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.ivX1:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // button.
                etPwd1.setText("");
                break;

            case R.id.ivX2:
                etPwd2.setText("");
                break;

            case R.id.tvBtn: {
                // Reads the fields again after validation, so the values sent are exactly those
                // that passed.
                if (validateInput()) {
                    String pwd1 = etPwd1.getText().toString();
                    String pwd2 = etPwd2.getText().toString();
                    submitReset(phoneNumber, msgCode, pwd1, pwd2);
                }
            }
            break;
        }
    }

    /**
     * 设置密码
     */
    public final void submitReset(String phoneNumber, String mCode, String pwd1, String pwd2) {

        ApiRequests.setPassword(phoneNumber, mCode, pwd1, pwd2, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // finishActivity(Class) closes the activities of each listed class, this one
                // included, so the set-password and forgot-password screens leave the stack
                // whichever path led here.
                UserSession.setPassed();
                showToast(getStringRes(R.string.text_pwd_changed));
                //删除以上界面
                com.blankj.utilcode.util.ActivityUtils.finishActivity(SetPwdPage1Activity.class);
                com.blankj.utilcode.util.ActivityUtils.finishActivity(SetPwdCodeActivity.class);
                com.blankj.utilcode.util.ActivityUtils.finishActivity(SetPwdInputActivity.class);
                com.blankj.utilcode.util.ActivityUtils.finishActivity(ForgotPwdActivity.class);
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.message);
            }
        });
    }

    /**
     * 验证输入
     */
    public final boolean validateInput() {
        String pwd1 = etPwd1.getText().toString();
        String pwd2 = etPwd2.getText().toString();

        // Mismatch is checked first, so unequal entries get only that dialog; each failure shows a
        // single-button dialog and returns false, keeping the user on this screen.
        if (!pwd1.equals(pwd2)) {
            new AppDialog(activity, "两次输入密码不一致，请重新输入").showSingleButton();
            return false;
        } else if (!CinemaFormatter.isValidPassword(pwd1) || !CinemaFormatter.isValidPassword(pwd2)) {
            new AppDialog(activity, "密码由6-16位组成，须包含字母和数字").showSingleButton();
            return false;
        } else {
            return true;
        }
    }

}
