/*
 * Sends an SMS verification code to the phone number passed in the intent, runs a 60-second resend
 * countdown and checks the code the user types before moving to the new-password screen.
 * initListener reads the extras, requests the code and builds the timer; sendCode starts the timer
 * on success and restores the resend link on error. Clicking the button verifies the code through
 * submitCode, which opens SetPwdInputActivity and closes this screen; clicking the resend link
 * calls sendCode again.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.PhoneCodeView;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;

/**
 * @describe 设置密码验证码
 */
public class SetPwdCodeActivity extends BaseTitleActivity implements PhoneCodeView.OnInputListener {

    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.tvBtn)
    public MediumBoldTextView tvBtn;

    @BindView(R.id.phoneCode)
    public PhoneCodeView phoneCode;

    public CountDownTimer countDownTimer;

    public String msgCode = "";
    public String phone = "";
    public boolean isForget = false;

    public static Intent createIntent(Context context, String phoneNumber, boolean isForget) {
        Intent intent = new Intent(context, SetPwdCodeActivity.class);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("is_forget", isForget);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpwd_code;
    }

    @Override
    public void initListener() {
        phone = getIntent().getStringExtra("phone");
        isForget = getIntent().getBooleanExtra("is_forget", false);

        // With an empty phone nothing is sent and no timer is built, so countDownTimer stays null.
        if (!TextUtils.isEmpty(phone)) {

            sendCode();

            // Shows only the last four characters, so the phone needs at least four; for
            // 13812345678 the format receives 5678.
            tvPhone.setText(String.format(getStringRes(R.string.text_msgcode_sent), phone.substring(phone.length() - 4)));

            // Counts down 60 s in 1 s ticks; onTick shows whole seconds left by integer division,
            // e.g. 59400 ms shows 59, and keeps the resend link disabled until onFinish re-enables
            // it.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setEnabled(false);
                    tvTime.setText(String.format(getStringRes(R.string.text_code_resent_60), millisUntilFinished / 1000));
                    tvTime.setTextColor(getResources().getColor(R.color.color_text_low));
                }

                @Override
                public void onFinish() {
                    tvTime.setText(getStringRes(R.string.text_code_resent));
                    tvTime.setTextColor(getResources().getColor(R.color.home_red));
                    tvTime.setEnabled(true);
                }
            };
        }
    }

    /**
     * 发送验证码
     */
    public final void sendCode() {
        // The callbacks use countDownTimer, so it must be assigned before a response arrives; on
        // error the timer is cancelled and the resend link is made clickable at once.
        ApiRequests.sendVerifyCode(2, phone, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                countDownTimer.start();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                countDownTimer.cancel();
                tvTime.setText(getStringRes(R.string.text_code_resent));
                tvTime.setTextColor(getResources().getColor(R.color.home_red));
                tvTime.setEnabled(true);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.text_input_msg_code));
        getLeftImageView().setImageResource(R.mipmap.icon_back_login);

        phoneCode.showSoftInput();
        phoneCode.setOnInputListener(this);

        tvBtn.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        // Selected marks the button as not ready: onSucess clears it when the code view reports a
        // code, and onInput sets it again.
        tvBtn.setSelected(true);
        tvTime.setText(getStringRes(R.string.text_send_phone_code));
        // The resend link stays disabled until the countdown finishes or sending fails.
        tvTime.setEnabled(false);
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.tvBtn:
                msgCode = phoneCode.getPhoneCode();
                // Reads the code from the view again instead of trusting msgCode; a code of any
                // length other than PhoneCodeView.CODE_LENGTH makes the click do nothing.
                if (!TextUtils.isEmpty(msgCode) && msgCode.length() == PhoneCodeView.CODE_LENGTH) {
                    //校验验证码
                    submitCode(phone, msgCode);
                }
                break;

            case R.id.tvTime:
                sendCode();
                break;
        }
    }

    /**
     * 校验验证码
     */
    public final void submitCode(String phone, String msgCode) {

        ApiRequests.verifyPhone(phone, msgCode, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Passes phone, code and isForget on, and finishes this screen so Back does not
                // return to it.
                startActivity(SetPwdInputActivity.createIntent(activity, phone, msgCode, isForget));
                finish();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.message);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching views after destruction; the null check covers the
        // case where no phone was passed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSucess(String code) {
        tvBtn.setSelected(false);
        msgCode = code;
    }

    @Override
    public void onInput() {
        tvBtn.setSelected(true);
    }
}
