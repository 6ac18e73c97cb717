/*
 * Shows the settings screen: account rows, several switch rows, the cache size, the app version
 * and links to information pages. onCreate binds the views, initListener points every row at this
 * activity, and onSingleClick dispatches each click by view id, putting account actions behind
 * UserSession.requireLogin. initData fills the labels from UserSession, the cache size and the
 * version name, then calls checkUpdate, which asks the server for its version code and shows one
 * of two update labels. An event with code 18 re-runs initData. updateDialog is created on the
 * first update click, reused after that and dismissed in onDestroy.
 */
package com.dc.aikan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.view.ShSwitchView;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.util.ActivityNavigator;
import app.common.core.util.CacheManager;
import app.util.CinemaFormatter;
import app.update.UpdateChecker;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONObject;

/**
 * Screen for app settings and account actions.
 */
public class SettingActivity extends BaseTitleActivity {

    /**
     * The views are public and non-final because SettingActivity_ViewBinding assigns them
     * directly. They stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    @BindView(R.id.rlPhone)
    public RelativeLayout rlPhone;

    @BindView(R.id.tvPwd)
    public TextView tvPwd;

    @BindView(R.id.layoutPwd)
    public RelativeLayout layoutPwd;

    @BindView(R.id.tvFaceLogin)
    public TextView tvFaceLogin;

    @BindView(R.id.layoutFaceLogin)
    public RelativeLayout layoutFaceLogin;

    @BindView(R.id.tvFacePay)
    public TextView tvFacePay;

    @BindView(R.id.layoutFacePay)
    public RelativeLayout layoutFacePay;

    @BindView(R.id.tvAli)
    public TextView tvAli;

    @BindView(R.id.layoutAli)
    public RelativeLayout layoutAli;

    @BindView(R.id.tvWechat)
    public TextView tvWechat;

    @BindView(R.id.layoutWechat)
    public RelativeLayout layoutWechat;

    @BindView(R.id.tvWeibo)
    public TextView tvWeibo;

    @BindView(R.id.layoutWeibo)
    public RelativeLayout layoutWeibo;

    @BindView(R.id.tvQQ)
    public TextView tvQQ;

    @BindView(R.id.layoutQQ)
    public RelativeLayout layoutQQ;

    @BindView(R.id.swJumpHead)
    public ShSwitchView swJumpHead;

    @BindView(R.id.layoutJumpHead)
    public RelativeLayout layoutJumpHead;

    @BindView(R.id.swAutoPlay)
    public ShSwitchView swAutoPlay;

    @BindView(R.id.layoutAutoPlay)
    public RelativeLayout layoutAutoPlay;

    @BindView(R.id.swLock)
    public ShSwitchView swLock;

    @BindView(R.id.layoutLock)
    public RelativeLayout layoutLock;

    @BindView(R.id.tvDownloadModule)
    public TextView tvDownloadModule;

    @BindView(R.id.layoutDownloadModule)
    public RelativeLayout layoutDownloadModule;

    @BindView(R.id.tvDownNum)
    public TextView tvDownNum;

    @BindView(R.id.layoutDownNum)
    public RelativeLayout layoutDownNum;

    @BindView(R.id.swDown4G)
    public ShSwitchView swDown4G;

    @BindView(R.id.layoutDown4G)
    public RelativeLayout layoutDown4G;

    @BindView(R.id.swUpload4G)
    public ShSwitchView swUpload4G;

    @BindView(R.id.layoutUpload)
    public RelativeLayout layoutUpload;

    @BindView(R.id.layoutMessage)
    public RelativeLayout layoutMessage;

    @BindView(R.id.tvClearCache)
    public TextView tvClearCache;

    @BindView(R.id.layoutClearCache)
    public RelativeLayout layoutClearCache;

    @BindView(R.id.layoutAbout)
    public RelativeLayout layoutAbout;

    @BindView(R.id.layoutLogOut)
    public RelativeLayout layoutLogOut;

    @BindView(R.id.tvBtn)
    public TextView tvBtn;

    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;

    @BindView(R.id.tvNeedUpdata)
    public TextView tvNeedUpdata;

    @BindView(R.id.tvNoUpdata)
    public TextView tvNoUpdata;

    @BindView(R.id.layoutVersion)
    public RelativeLayout layoutVersion;

    @BindView(R.id.layoutYszc)
    public RelativeLayout layoutYszc;

    @BindView(R.id.layoutFwxy)
    public RelativeLayout layoutFwxy;

    @BindView(R.id.layoutMzsm)
    public RelativeLayout layoutMzsm;

    @BindView(R.id.layoutBqsm)
    public RelativeLayout layoutBqsm;

    /**
     * Created lazily on the first tap of tvNeedUpdata and kept for later taps. It stays null if no
     * update dialog was ever opened, and onDestroy checks for that.
     */
    public UpdateChecker updateDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field through SettingActivity_ViewBinding from the window's views.
        // Any bound id that is absent from the inflated layout makes this call throw.
        ButterKnife.bind(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.mine_setting));
    }

    /**
     * Every row routes its clicks to onSingleClick through this. A new clickable row needs both a
     * line here and a case in the switch.
     */
    @Override
    public void initListener() {
        super.initListener();
        rlPhone.setOnClickListener(this);
        layoutPwd.setOnClickListener(this);
        layoutFaceLogin.setOnClickListener(this);
        layoutFacePay.setOnClickListener(this);
        layoutAli.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        layoutWeibo.setOnClickListener(this);
        layoutQQ.setOnClickListener(this);
        layoutJumpHead.setOnClickListener(this);
        layoutAutoPlay.setOnClickListener(this);
        layoutLock.setOnClickListener(this);
        layoutDownloadModule.setOnClickListener(this);
        layoutDownNum.setOnClickListener(this);
        layoutDown4G.setOnClickListener(this);
        layoutUpload.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
        layoutClearCache.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutYszc.setOnClickListener(this);
        layoutFwxy.setOnClickListener(this);
        layoutMzsm.setOnClickListener(this);
        layoutBqsm.setOnClickListener(this);
        layoutLogOut.setOnClickListener(this);
        // tvNeedUpdata is a label, not a row. A view set to GONE takes no clicks, so this listener
        // only fires after checkUpdate has made the label visible.
        tvNeedUpdata.setOnClickListener(this);
    }

    /**
     * Also re-run from onEventBus, so each call rewrites the labels and sends a fresh update
     * check.
     */
    @Override
    public void initData() {
            // When logged out, every account label gets a placeholder and tvBtn offers login.
            if (!UserSession.checkLogin(true)) {
                tvBtn.setText(getStringRes(R.string.text_login_now));
                tvPhone.setText(getStringRes(R.string.mine_setting_not));
                tvPwd.setText(getStringRes(R.string.mine_setting_not));
                tvWechat.setText(getStringRes(R.string.mine_bind_not));
                tvQQ.setText(getStringRes(R.string.mine_bind_not));
                tvWeibo.setText(getStringRes(R.string.mine_bind_not));
                tvAli.setText(getStringRes(R.string.mine_bind_not));
            } else {
                tvBtn.setText(getStringRes(R.string.text_logout));
                // A null user leaves the phone and password labels with whatever text they already
                // held.
                UserEntity userInfo = UserSession.getCurrentUser();
                if (userInfo != null) {
                    tvPhone.setText(CinemaFormatter.maskPhone(userInfo.getMobile()));
                    int strRes;
                    // A getIs_pass() value of 1 shows the change text. Any other value, including
                    // 0, shows the not-set text.
                    strRes = userInfo.getIs_pass() == 1 ? R.string.mine_change : R.string.mine_setting_not;
                    tvPwd.setText(getStringRes(strRes));
                }
            }
        // CacheManager.getCacheSize may throw. The label then falls back to 0KB instead of failing
        // initData, and checkUpdate below still runs.
        try {
            tvClearCache.setText(CacheManager.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
            tvClearCache.setText("0KB");
        }
        // For a version name of 2.3.1, the placeholder in text_now_version receives v2.3.1.
        tvVersionName.setText(String.format(getStringRes(R.string.text_now_version), "v" + AppUtils.getAppVersionName()));
        checkUpdate();
    }

    /**
     * Sends AppUtils.getAppVersionCode() and compares the reply against that same value. On success exactly one of the
     * two update labels is visible.
     */
    public final void checkUpdate() {
        // The reply arrives asynchronously. Until it does, both labels keep their layout or
        // earlier visibility, and onError leaves them unchanged.
        ApiRequests.checkDataVersion(AppUtils.getAppVersionCode(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-numeric "server" field reads as 0. That falls into the
                    // up-to-date branch for any non-negative AppUtils.getAppVersionCode().
                    int vercode = jsonObject.optInt("server", 0);
                    // Example: a server value of 12 against a local 11 shows tvNeedUpdata. A
                    // server value of 11 or lower shows tvNoUpdata.
                    if (vercode > AppUtils.getAppVersionCode()) {
                        tvNeedUpdata.setVisibility(View.VISIBLE);
                        tvNoUpdata.setVisibility(View.GONE);
                    } else {
                        tvNeedUpdata.setVisibility(View.GONE);
                        tvNoUpdata.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON is only logged, so neither label changes.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    @Override
    public void onSingleClick(View v) {
        // The base call runs before the switch. Ids with no case here reach only that base
        // handling.
        super.onSingleClick(v);
        switch (v.getId()) {

            // The result is ignored. A logged-in tap does nothing further, and a logged-out tap
            // has only whatever effect requireLogin itself has.
            case R.id.rlPhone:
                UserSession.requireLogin();
                break;

            case R.id.layoutPwd:
                // SetPwdPage1Activity is opened only when requireLogin returns true.
                if (UserSession.requireLogin()) {
                    Intent intent = new Intent(activity, SetPwdPage1Activity.class);
                    startActivity(intent);
                }
                break;

            // The four binding rows do nothing past the login check. Here return and break end the
            // method the same way, because no code follows the switch.
            case R.id.layoutAli:
                if (!UserSession.requireLogin()) {
                    return;
                }
                break;
            case R.id.layoutWechat:
                if (!UserSession.requireLogin()) {
                    return;
                }
                break;
            case R.id.layoutWeibo:
                if (!UserSession.requireLogin()) {
                    return;
                }
                break;
            case R.id.layoutQQ:
                if (!UserSession.requireLogin()) {
                    return;
                }
                break;

            case R.id.layoutDownloadModule:
                // Unlike the account rows, this opens SetDownTypeActivity with no login check.
                startActivity(new Intent(activity, SetDownTypeActivity.class));
                break;

            case R.id.layoutClearCache:
                // Clearing happens only in onSure, after the user confirms in the two-button
                // dialog.
                new AppDialog(activity
                        , "清除缓存"
                        , "是否要清除系统缓存?"
                        , new AppDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        CacheManager.clearCache(activity);
                        showToast("已清除");
                        // The label is reset to 0KB directly rather than by asking CacheManager
                        // for the new size.
                        tvClearCache.setText("0KB");
                    }
                }
                ).showDoubleButtons();

                break;

            case R.id.layoutAbout:
                // The information rows differ only in the integer passed to
                // ActivityNavigator.openPageLink.
                ActivityNavigator.openPageLink(activity, 1);
                break;

            case R.id.layoutYszc:
                ActivityNavigator.openPageLink(activity, 5);
                break;

            case R.id.layoutFwxy:
                ActivityNavigator.openPageLink(activity, 2);
                break;

            case R.id.layoutMzsm:
                ActivityNavigator.openPageLink(activity, 6);
                break;

            case R.id.layoutBqsm:
                ActivityNavigator.openPageLink(activity, 7);
                break;

            case R.id.layoutLogOut:
                // The confirmation dialog is offered only to a logged-in user.
                if (!UserSession.requireLogin()) {
                    return;
                }
                new AppDialog(activity
                        , getStringRes(R.string.text_logout)
                        , getStringRes(R.string.text_logout_info)
                        , new AppDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        // Nothing here refreshes the labels. They change only if an event with
                        // code 18 later reaches onEventBus.
                        UserSession.logout();
                    }
                }
                ).showDoubleButtons();
                break;

            case R.id.tvNeedUpdata:
                // Reusing one UpdateChecker stops repeated taps from stacking new instances. It
                // also leaves onDestroy a single dialog to dismiss.
                if (updateDialog == null) {
                    updateDialog = new UpdateChecker(activity, true, getStringRes(R.string.text_please_updata_version));
                }
                updateDialog.checkUpdate();
                break;
        }

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onEventBus(EventMsg msg) {
        super.onEventBus(msg);
        // A null message or any other code is ignored. Code 18 rewrites every label and sends
        // another update request.
        if (msg != null && msg.getCode() == 18) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because updateDialog stays null unless the update label was tapped.
        if (updateDialog != null) updateDialog.dismissUpdateDialog();
    }

}
