/*
 * Signs the user in with an SMS code sent to the phone number from the intent. initData sets up
 * the code input, the buttons and an agreement text with two tappable links. initListener requests
 * the first code, shows the number's last four digits and builds a 60-second resend countdown.
 * tvTime resends a code and is enabled only after the countdown ends or a send fails. tvBtn
 * submits the code once it has PhoneCodeView.CODE_LENGTH characters, and a successful login that
 * returns a token stores the user in UserSession.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.view.MediumBoldTextView;
import com.dc.aikan.view.PhoneCodeView;

import com.blankj.utilcode.util.SpanUtils;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import org.json.JSONObject;

public class GetCodeActivity extends BaseTitleActivity implements PhoneCodeView.OnInputListener {
    @BindView(R.id.tvBtn)
    public MediumBoldTextView tvBtn;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.phoneCode)
    public PhoneCodeView phoneCode;
    @BindView(R.id.tvProtocol)
    public TextView tvProtocol;

    public String phone;
    public String code;
    public CountDownTimer countDownTimer; // 定时器

    @Override
    public int getLayoutId() {
        return R.layout.activity_getcode;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // phone must be non-null and at least four characters long, because initListener takes its
        // last four characters.
        phone = getIntent().getStringExtra("phone_number");

        getLeftImageView().setImageResource(R.mipmap.icon_back_login);

        phoneCode.showSoftInput();
        phoneCode.setOnInputListener(this);
        tvBtn.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        // tvBtn starts selected; onSucess clears the selection and onInput sets it again, but the
        // click handler ignores this state and checks only the code length.
        tvBtn.setSelected(true);
        tvTime.setText(getStringRes(R.string.text_send_phone_code));
        // tvTime stays disabled until the countdown finishes or a send fails.
        tvTime.setEnabled(false);

        // LinkMovementMethod lets the ClickableSpans below receive taps, and the transparent
        // highlight hides the background flash on a tap.
        this.tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        this.tvProtocol.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        SpanUtils spanText = new SpanUtils();
        spanText.append("进入即代表您已同意");
        spanText.setForegroundColor(getResources().getColor(R.color.color_text_low));
        spanText.append("《用户协议》");
        spanText.setForegroundColor(getResources().getColor(R.color.home_red));
        // This link opens page link 4 and the second one opens 5. Both updateDrawState overrides
        // keep the text red and remove the underline and the shadow.
        spanText.setClickSpan(new ClickableSpan() {//可点击
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity, 4);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
        spanText.append("以及");
        spanText.setForegroundColor(getResources().getColor(R.color.color_text_low));
        spanText.append("《隐私政策》");
        spanText.setForegroundColor(getResources().getColor(R.color.home_red));
        spanText.setClickSpan(new ClickableSpan() {//可点击
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity, 5);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        });
        this.tvProtocol.setText(spanText.create());
    }

    @Override
    public void initListener() {
        // sendCode runs before countDownTimer is assigned, while its callbacks use the timer, so
        // they depend on arriving after this method returns.
        sendCode();
        // Only the last four characters are shown; a number ending in 5678 shows 5678.
        tvPhone.setText(String.format(getStringRes(R.string.text_msgcode_sent), phone.substring(phone.length() - 4)));
        //发送倒计时
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            // 会每隔countDownInterval值(ms)的时间调用一次
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setEnabled(false);
                // Integer division rounds down, so 58,999 ms remaining shows 58.
                tvTime.setText(String.format(getStringRes(R.string.text_code_resent_60), millisUntilFinished / 1000));
                tvTime.setTextColor(getResources().getColor(R.color.color_text_low));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, tvTime is re-enabled with the resend text in red.
                tvTime.setText(getStringRes(R.string.text_code_resent));
                tvTime.setTextColor(getResources().getColor(R.color.home_red));
                tvTime.setEnabled(true);
            }
        };
    }

    public final void sendCode() {
        ApiRequests.sendVerifyCode(1, phone, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Each successful send starts the 60-second countdown, and a resend starts it
                // again from the beginning.
                countDownTimer.start();
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // On failure the countdown is stopped and resend is offered immediately instead of
                // after 60 seconds.
                countDownTimer.cancel();
                tvTime.setText(getStringRes(R.string.text_code_resent));
                tvTime.setTextColor(getResources().getColor(R.color.home_red));
                tvTime.setEnabled(true);
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.tvBtn: //登录
                code = phoneCode.getPhoneCode();
                // An empty or incomplete code does nothing and shows no message.
                if (!TextUtils.isEmpty(code) && code.length() == PhoneCodeView.CODE_LENGTH) {
                    loginWithCode(code);
                }
                break;
            case R.id.tvTime: //发送验证码
                sendCode();
                break;
        }
    }

    public final void loginWithCode(String code) {
        // The third argument is passed as null, and the login uses the entered code.
        ApiRequests.login(1, phone, null, code, new ApiCallback(activity) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);

                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        String token = jsonObject.optString("token");
                        // A non-success status or an empty token stores nothing, and nothing here
                        // leaves the screen in either case.
                        if (!TextUtils.isEmpty(token)) {
                            // The token comes from the top level of the response and is set on the
                            // parsed userinfo before the user is saved.
                            UserEntity userEntity = JsonParser.parseObject(jsonObject.optString("userinfo"), UserEntity.class);
                            userEntity.setToken(token);
                            UserSession.saveUser(userEntity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure, including a missing or malformed userinfo, shows the JSON
                    // data error.
                    showJsonDataError();
                }
            }

            @Override
            public void onError(ApiException e) {
                showToast(e.message);
            }
        });
    }

    public static Intent createIntent(Context context, String phone) {
        Intent intent = new Intent(context, GetCodeActivity.class);
        intent.putExtra("phone_number", phone);
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countDownTimer is null if the activity is destroyed before initListener runs. Cancelling
        // the timer stops ticks from updating views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * PhoneCodeView calls onSucess and onInput; onSucess clears tvBtn's selection and onInput sets
     * it again.
     */
    @Override
    public void onSucess(String str) {
        tvBtn.setSelected(false);
    }

    @Override
    public void onInput() {
        tvBtn.setSelected(true);
    }
}
