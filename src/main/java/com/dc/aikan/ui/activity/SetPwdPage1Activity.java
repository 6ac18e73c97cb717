/*
 * Shows the masked mobile number of the signed-in user and, on a button click, opens
 * SetPwdCodeActivity to send a code to that number, with isForget false. Without a current user it
 * shows a failure toast and closes.
 */
package com.dc.aikan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.db.bean.UserEntity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;

import app.core.UserSession;

/**
 * @describe 设置密码
 */
public class SetPwdPage1Activity extends BaseTitleActivity {

    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    @BindView(R.id.tvBtn)
    public TextView tvBtn;
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setpwd_page1;
    }

    @Override
    public void initListener() {
        UserEntity userInfo = UserSession.getCurrentUser();
        if (userInfo != null) {
            this.phone = userInfo.getMobile();
            // The number is shown only when RegexUtils accepts it as an exact mobile; otherwise
            // phone keeps the raw value and the label is left untouched.
            if (!TextUtils.isEmpty(this.phone) && RegexUtils.isMobileExact(this.phone)) {

                // Passes the first three and last four digits to the format, e.g. 13812345678
                // gives 138 and 5678.
                String maskPhone = String.format(getStringRes(R.string.text_get_phone_format),
                        this.phone.substring(0, 3),
                        this.phone.substring(this.phone.length() - 4));

                SpanUtils spanBuilder = new SpanUtils();
                spanBuilder.append(getStringRes(R.string.text_phone_bind));
                spanBuilder.append(maskPhone);
                // SpanUtils colours the last appended piece, so only the masked number turns red.
                spanBuilder.setForegroundColor(getResources().getColor(R.color.home_red));
                tvPhone.setText(spanBuilder.create());
            }

        } else {
            showToast(getStringRes(R.string.text_logon_failure));
            finish();
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.title_set_pwd));
        tvBtn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        if (v.getId() == R.id.tvBtn) {
            startActivity(SetPwdCodeActivity.createIntent(activity, phone, false));
        }
    }
}
