/*
 * Phone-number login screen that gates the get-code button on the number's format, builds a
 * tappable agreement line, and opens account login from the title's right text. The launching
 * intent's finish_all extra decides whether closing or backing out also clears every other stacked
 * activity except the main one. The country-code label and the four third-party login rows are
 * wired to the click handler, but it acts only on the get-code button.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.view.MediumBoldTextView;

import app.activity.ActivityStack;
import app.util.ActivityNavigator;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;

/**
 * Phone login screen. The get-code button leads to GetCodeActivity only for a number that passes
 * RegexUtils.isMobileExact.
 */
public class LoginActivity extends BaseTitleActivity {

    @BindView(R.id.tv86)
    public TextView tv86;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.tvGetCode)
    public MediumBoldTextView tvGetCode;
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

    /**
     * Read from the finish_all extra and -1 when absent; only 19 makes closing call
     * finishAllExceptMain.
     */
    public int finishAll = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        finishAll = getIntent().getIntExtra("finish_all", -1);
        getLeftImageView().setImageResource(R.mipmap.icon_tltle_close);
        setRightTextWithStyle(getStringRes(R.string.text_login_account), 13.0F, R.color.color_text_low);
        tv86.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        llWechat.setOnClickListener(this);
        llWeibo.setOnClickListener(this);
        llAli.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = s.toString();
                if (!TextUtils.isEmpty(phone) && RegexUtils.isMobileExact(phone)) {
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

        // LinkMovementMethod is what delivers taps to the ClickableSpans below; the transparent
        // highlight stops the tapped span from being tinted.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
        SpanUtils builder = new SpanUtils();
        builder.append("进入即代表您已同意");
        // Each setForegroundColor styles the piece appended just before it, so the plain words use
        // the low-contrast color and the two agreement titles red.
        builder.setForegroundColor(getResources().getColor(R.color.color_text_low));
        builder.append("《用户协议》");
        builder.setForegroundColor(getResources().getColor(R.color.home_red));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity, 4);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                // 去掉下划线
                ds.setUnderlineText(false);
                // 去掉阴影
                ds.clearShadowLayer();
            }
        });
        builder.append("以及");
        builder.setForegroundColor(getResources().getColor(R.color.color_text_low));
        builder.append("《隐私政策》");
        builder.setForegroundColor(getResources().getColor(R.color.home_red));
        builder.setClickSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPageLink(activity, 5);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.home_red));
                // 去掉下划线
                ds.setUnderlineText(false);
                // 去掉阴影
                ds.clearShadowLayer();
            }
        });
        tvProtocol.setText(builder.create());
        // The watcher runs only on changes, so the button starts disabled and selected until a
        // valid number is typed.
        tvGetCode.setSelected(true);
        tvGetCode.setEnabled(false);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onRightAction(View view) {
        // Opens LoginForAccountActivity without finishing this screen.
        super.onRightAction(view);
        startActivity(new Intent(activity, LoginForAccountActivity.class));
    }

    @Override
    public void onLeftClick(View view) {
        // With finish_all 19 the close button clears every stacked activity except the main one,
        // not only this screen.
        if (finishAll == 19) {
            ActivityStack.getInstance().finishAllExceptMain();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with finish_all 19 clears the stack first and still passes the key to the default
        // handling; other keys go straight to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (finishAll == 19) {
                ActivityStack.getInstance().finishAllExceptMain();
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        // Only the get-code button has a case; the other registered views fall through with
        // nothing done here.
        switch (v.getId()) {
            case R.id.tvGetCode:
                // Empty and invalid numbers each get their own dialog. Only a number that passes
                // RegexUtils.isMobileExact is sent on.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    new AppDialog(activity, getStringRes(R.string.ssdk_sms_input_phone_hint)).showSingleButton();
                } else if (!RegexUtils.isMobileExact(phone)) {
                    new AppDialog(activity, "请输入正确的手机号").showSingleButton();
                } else {
                    startActivity(GetCodeActivity.createIntent(activity, phone));
                }
                break;
        }
    }
}
