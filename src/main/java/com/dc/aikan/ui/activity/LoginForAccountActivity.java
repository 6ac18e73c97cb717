/*
 * Shows a phone-and-password login screen and sends the entered credentials to the server.
 * initData sets up the title bar, the agreement text with two tappable links, and watchers that
 * call refreshLoginButton, so the login button is enabled only while both fields are non-empty.
 * Tapping the button runs onSingleClick, which calls validateInput, copies the field text into the
 * phone and pwd fields, then calls login. On a success status with a non-empty token, login parses
 * "userinfo" into a UserEntity, attaches the token and saves it through UserSession; errors show
 * as a toast or a dialog.
 */
package com.dc.aikan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.view.MediumBoldTextView;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;

import org.json.JSONObject;

public class LoginForAccountActivity extends BaseTitleActivity {

    /**
     * The EditTexts, TextViews and layouts below are filled by LoginForAccountActivity_ViewBinding
     * from the ids in the BindView annotations, so the names must match those ids.
     */
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etPwd)
    public EditText etPwd;
    @BindView(R.id.tvForgetPwd)
    public TextView tvForgetPwd;
    @BindView(R.id.tvBtn)
    public MediumBoldTextView tvBtn;
    @BindView(R.id.llQQ)
    public LinearLayout llQQ;
    @BindView(R.id.llWechat)
    public LinearLayout llWechat;
    @BindView(R.id.llWeibo)
    public LinearLayout llWeibo;
    @BindView(R.id.llAli)
    public LinearLayout llAli;
    @BindView(R.id.tvProtocol)
    public TextView tvProtocol;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The left icon is replaced with a close icon, and the right text action (13sp,
        // low-contrast colour) is handled by onRightAction, which finishes this screen.
        getLeftImageView().setImageResource(R.mipmap.icon_tltle_close);
        setRightTextWithStyle(getStringRes(R.string.text_login_code),
                13.0F, R.color.color_text_low);

        // All six views report clicks to this activity; onSingleClick then picks the action by
        // view id.
        tvForgetPwd.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llAli.setOnClickListener(this);

        // Both fields start empty, so the button starts in the selected, disabled state that
        // refreshLoginButton uses for incomplete input.
        tvBtn.setSelected(true);
        tvBtn.setEnabled(false);

        // ClickableSpan taps only reach their onClick when the TextView has a LinkMovementMethod,
        // and the transparent highlight stops a coloured box flashing behind a tapped link.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(androidx.core.content.ContextCompat.getColor(activity, android.R.color.transparent));

        // SpanUtils applies each colour and click setting to the segment appended just before it,
        // so each append must come before its own settings.
        SpanUtils spanBuilder = new SpanUtils();
        spanBuilder.append("进入即代表您已同意");
        spanBuilder.setForegroundColor(getResources().getColor(R.color.color_text_low));
        spanBuilder.append("《用户协议》");
        spanBuilder.setForegroundColor(getResources().getColor(R.color.home_red));
        // A tap passes 4 to openPageLink. The draw state keeps the link home_red with no
        // underline and no shadow.
        spanBuilder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity,
                        4);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                ds.setUnderlineText(false); //去除超链接的下划线
                ds.clearShadowLayer();
            }
        });

        spanBuilder.append("以及");
        spanBuilder.setForegroundColor(getResources().getColor(R.color.color_text_low));
        spanBuilder.append("《隐私政策》");
        spanBuilder.setForegroundColor(getResources().getColor(R.color.home_red));
        // Same as the first link, but a tap passes 5 to openPageLink.
        spanBuilder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity,
                        5);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                ds.setUnderlineText(false); //去除超链接的下划线
                ds.clearShadowLayer();
            }
        });
        tvProtocol.setText(spanBuilder.create());

        // Both watchers act in onTextChanged, so the button state follows every keystroke, paste
        // or deletion in either field.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                refreshLoginButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onRightAction(final View view) {
        super.onRightAction(view);
        finish();
    }


    /**
     * 刷新登录按钮状态
     */
    public final void refreshLoginButton() {
        // Only emptiness is checked here. For example, phone "123" with pwd "a" enables the
        // button, and format errors are left to validateInput.
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            tvBtn.setSelected(true);
            tvBtn.setEnabled(false);
        } else {
            tvBtn.setSelected(false);
            tvBtn.setEnabled(true);
        }
    }

    @Override
    public void onSingleClick(View view) {
        // The base handler runs first, before this screen's own actions.
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.tvBtn:
                // Input is validated before anything is copied, so the phone and pwd fields only
                // receive values that passed both checks.
                if (validateInput()) {
                    phone = etPhone.getText().toString();
                    pwd = etPwd.getText().toString();
                    login();
                }
                break;
            case R.id.tvForgetPwd:
                startActivity(new Intent(activity, ForgotPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * These fields hold the values login sends; they are set from the EditTexts just before each
     * login call and are not updated as the user types.
     */
    public String phone, pwd;

    /**
     * 向服务器提交登录：成功后保存用户信息，失败提示信息
     */
    public final void login() {
        // The request uses the phone and pwd fields, not the current EditText text, so login must
        // follow the copying step in onSingleClick.
        ApiRequests.login(2, phone, pwd, null, new ApiCallback(activity) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, and isSuccessCode decides whether
                    // that code counts as success.
                    int code = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, code)) {
                        String token = jsonObject.optString("token");
                        // An empty or missing token means no user is saved, and no message is
                        // shown.
                        if (!TextUtils.isEmpty(token)) {
                            String userInfo = jsonObject.optString("userinfo");
                            UserEntity entity = JsonParser.parseObject(userInfo,
                                    UserEntity.class);
                            entity.setToken(token);
                            UserSession.saveUser(entity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showJsonDataError();
                }
            }

            @Override
            public void onError(ApiException ex) {
                // Network or API failures show the exception's message as a toast.
                showToast(ex.message);
            }
        });
    }


    /**
     * 校验输入的有效性
     *
     * @return 输入是否有效
     */
    public final boolean validateInput() {
        // These locals shadow the phone and pwd fields; the fields stay unchanged here.
        String phone = etPhone.getText().toString();
        String pwd = etPwd.getText().toString();
        // The phone is checked first, so when both values are bad only the phone dialog appears
        // and the method returns false before checking the password.
        if (!RegexUtils.isMobileExact(phone)) {
            new AppDialog(activity,
                    getStringRes(R.string.text_input_right_phone)).showSingleButton();
            return false;
        } else if (!CinemaFormatter.isValidPassword(pwd)) {
            new AppDialog(activity,
                    getStringRes(R.string.text_input_right_pwd)).showSingleButton();
            return false;
        }
        return true;
    }

}
