/*
 * Shows the personal center: the logged-in user's name, sign and avatar, follow and fan counts
 * from the server, an ad banner, and a menu of entries. updateUserView reads the current user from
 * UserSession and renders either the logged-in or the logged-out state. For a logged-in user it
 * starts fetchUserHome, whose async result can overwrite the name, sign and avatar with server
 * values, and in both states it then calls loadAd. fetchUserHome also runs on every onResume, when
 * an event with code 18 arrives, and on each visible hint except the first. Clicks are dispatched
 * in onViewClicked, where many entries are gated by a login check and several only show a
 * coming-soon toast.
 */
package com.dc.aikan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.AdEntity;
import com.dc.aikan.model.UserHome;
import com.dc.aikan.ui.activity.AboutMeActivity;
import com.dc.aikan.ui.activity.CreateManagerActivity;
import com.dc.aikan.ui.activity.FacoritesActivity;
import com.dc.aikan.ui.activity.FansOrFollowActivity;
import com.dc.aikan.ui.activity.LoginActivity;
import com.dc.aikan.ui.activity.MyFavActivity;
import com.dc.aikan.ui.activity.SettingActivity;
import com.dc.aikan.ui.activity.UserInfoActivity;
import com.dc.aikan.ui.activity.WebViewActivity;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.core.UserSession;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.ImageLoader;
import app.util.json.JsonParser;

import org.json.JSONObject;

/**
 * 个人中心页
 */
public class HomepageMineFragment extends BaseFragment {

    @BindView(R.id.tvViewNow)
    public TextView tvViewNow;
    @BindView(R.id.layoutVip)
    public RelativeLayout layoutVip;
    @BindView(R.id.tvFollows)
    public TextView tvFollows;
    @BindView(R.id.layoutFollow)
    public LinearLayout layoutFollow;
    @BindView(R.id.tvFans)
    public TextView tvFans;
    @BindView(R.id.layoutFans)
    public LinearLayout layoutFans;
    @BindView(R.id.layoutMessage)
    public LinearLayout layoutMessage;
    @BindView(R.id.layoutData)
    public LinearLayout layoutData;
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.tvNikename)
    public TextView tvNikename;
    @BindView(R.id.tvLogin)
    public TextView tvLogin;
    @BindView(R.id.tvRegister)
    public TextView tvRegister;
    @BindView(R.id.layoutLogin)
    public LinearLayout layoutLogin;
    @BindView(R.id.tvSign)
    public TextView tvSign;
    @BindView(R.id.layoutAccount)
    public LinearLayout layoutAccount;
    @BindView(R.id.tvWallet)
    public TextView tvWallet;
    @BindView(R.id.tvCoupon)
    public TextView tvCoupon;
    @BindView(R.id.tvHistory)
    public TextView tvHistory;
    @BindView(R.id.tvDownload)
    public TextView tvDownload;
    @BindView(R.id.tvLikes)
    public TextView tvLikes;
    @BindView(R.id.tvUpload)
    public TextView tvUpload;
    @BindView(R.id.tvSetting)
    public TextView tvSetting;
    @BindView(R.id.tvFeedback)
    public TextView tvFeedback;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.layoutTop)
    public LinearLayout layoutTop;
    @BindView(R.id.ivAD)
    public ImageView ivAD;
    @BindView(R.id.tvMyGold)
    public TextView tvMyGold;
    @BindView(R.id.tvGotVote)
    public TextView tvGotVote;
    @BindView(R.id.tvVote)
    public TextView tvVote;
    @BindView(R.id.tvCreateManager)
    public TextView tvCreateManager;
    /**
     * Set by loadAd and read when the banner is clicked. A non-success response or a failure
     * leaves the earlier value in place, while the banner itself stays hidden.
     */
    public AdEntity ad;
    /**
     * Copied from the current user in updateUserView and sent with the fetchUserHome request; it
     * stays null until updateUserView finds a user.
     */
    public String userId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

        // Listeners are bound before the first render so clicks work as soon as the view shows.
        bindClickListeners();
        refreshUserInfo();
    }


    public final void refreshUserInfo() {
        // 先加载本地缓存的用户信息
        updateUserView();
    }

    /**
     * layoutVip and layoutMessage have no case in onViewClicked here, so their clicks reach only
     * super.onViewClicked.
     */
    public final void bindClickListeners() {
        layoutVip.setOnClickListener(this);
        layoutFollow.setOnClickListener(this);
        layoutFans.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);
        tvWallet.setOnClickListener(this);
        tvCoupon.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvLikes.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivAD.setOnClickListener(this);
        tvMyGold.setOnClickListener(this);
        tvGotVote.setOnClickListener(this);
        tvVote.setOnClickListener(this);
        tvCreateManager.setOnClickListener(this);

    }


    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Hides the banner first and shows it again only when a success response parses to a non-null
     * ad, so an error, an exception or a non-success status all leave it hidden.
     */
    public final void loadAd() {
        ivAD.setVisibility(View.GONE);
        ApiRequests.getAdList(0, 201, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, code)) {
                        String string = jsonObject.optString("list");

                        // The ad is parsed from the response's "list" field as a single object,
                        // not as an array.
                        ad = JsonParser.parseObject(string, AdEntity.class);
                        if (ad != null) {
                            ivAD.setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(ad.getPic(), ivAD, R.mipmap.defult_16_9);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(ApiException error) {
                error.printStackTrace();

            }
        });

    }

    @Override
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        // Entries wrapped in UserSession.requireLogin open their screen only when that check
        // passes; the coming-soon entries need no login.
        switch (view.getId()) {
            case R.id.layoutFollow:
                if (UserSession.requireLogin()) {
                    startActivity(FansOrFollowActivity.createIntent(context, UserSession.getUserId(), 1));
                }
                break;
            case R.id.layoutFans:
                if (UserSession.requireLogin()) {
                    startActivity(FansOrFollowActivity.createIntent(context, UserSession.getUserId(), 2));
                }
                break;
            case R.id.tvCoupon:
                showComingSoon();
                break;
            case R.id.tvHistory:
                if (UserSession.requireLogin()) {
                    startActivity(FacoritesActivity.createIntent(context, 18));
                }
                break;
            case R.id.tvDownload:
                showComingSoon();
                break;
            case R.id.tvLikes:
                if (UserSession.requireLogin()) {
                    startActivity(new Intent(context, MyFavActivity.class));
                }
                break;
            case R.id.tvUpload:
                showComingSoon();
                break;
            case R.id.tvFeedback:
                // The system property "aikan.feedback.url" replaces the page's host, as "aikan.api.url" does for the API.
                startActivity(WebViewActivity.newIntent(context, System.getProperty("aikan.feedback.url", "http://api.feedback.example") + "/tool/suggestion.php"));
                break;
            case R.id.layoutAccount:
                // Checks the current user directly instead of requireLogin and opens LoginActivity
                // itself when nobody is logged in.
                if (UserSession.getCurrentUser() != null) {
                    startActivity(UserInfoActivity.createIntent(context, UserSession.getCurrentUser().getUserId()));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.ivAD:
                // Guards against a click before any ad has loaded.
                if (ad != null) {
                    startActivity(WebViewActivity.newIntent(context, ad.getUrl()));
                }
                break;
            case R.id.tvSetting:
                openActivity(SettingActivity.class);
                break;
            case R.id.ivAvatar:
                if (UserSession.requireLogin()) {
                    openActivity(AboutMeActivity.class);
                }

                break;
            case R.id.tvMyGold:
                showComingSoon();

                break;
            case R.id.tvGotVote:
                showComingSoon();

                break;
            case R.id.tvVote:
                showComingSoon();

                break;
            case R.id.tvCreateManager:
                if (UserSession.requireLogin()) {
                    startActivity(new Intent(context, CreateManagerActivity.class));
                }

                break;
            case R.id.tvWallet:
                showComingSoon();

                break;

        }
    }

    /**
     * 开发中提示
     */
    public final void showComingSoon() {
        showToast(getStringRes(R.string.mine_coming_soon));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onEventMessage(EventMsg msg) {
        super.onEventMessage(msg);
        // isAdded is required because updateUserView touches views and string resources, which
        // need the fragment to be attached.
        if (null != msg && isAdded()) {
            int code = msg.getCode();
            switch (code) {
                // Code 18 re-renders the user area; every other code is ignored here.
                case 18:
                    updateUserView();
                    break;

            }
        }

    }

    /**
     * Renders from the locally stored user and then loads the ad. An empty user id is treated as
     * an invalid session: it logs out and returns early, so neither the views nor the banner are
     * touched on that path.
     */
    public final void updateUserView() {
        UserEntity userEntity = UserSession.getCurrentUser();
        if (userEntity != null) {
            this.userId = userEntity.getUserId();
            if (TextUtils.isEmpty(userId)) {
                UserSession.logout();
                return;
            }
            // The request runs asynchronously, so the local values set below show first and are
            // replaced if the server reply carries user_info.
            fetchUserHome();
            tvNikename.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);

            if (TextUtils.isEmpty(userEntity.getNickname())) {
                // With no nickname the mobile number is shown instead; fetchUserHome applies the
                // same fallback.
                tvNikename.setText(userEntity.getMobile());
            } else {
                tvNikename.setText(userEntity.getNickname());
            }
            if (TextUtils.isEmpty(userEntity.getSign())) {
                tvSign.setText(getStringRes(R.string.mine_no_sign));
            } else {
                tvSign.setText(userEntity.getSign());
            }
            ImageLoader.loadAvatar(userEntity.getPic(), ivAvatar, R.mipmap.default_avatar);
        } else {
            tvNikename.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);

            tvSign.setText(getStringRes(R.string.mine_no_login));
            ivAvatar.setImageResource(R.mipmap.default_logout);
            // Placeholders for the counts while logged out, because fetchUserHome is not started
            // on this path.
            tvFans.setText("-");
            tvFollows.setText("-");

        }
        loadAd();


    }

    public final void fetchUserHome() {
        // onResume and setUserVisibleHint call this whatever the login state, so this check is the
        // only gate before the request.
        if (!UserSession.checkLogin(true)) {
            return;
        }
        ApiRequests.getUserVideos(1, 1, 0, userId, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, code)) {
                        // Counts are parsed from the whole response, while the user fields come
                        // from its nested "user_info" object. A null userHome would throw here,
                        // and the catch swallows it, leaving the counts unchanged.
                        UserHome userHome = JsonParser.parseObject(response, UserHome.class);
                        tvFans.setText(String.valueOf(userHome.getFans_num()));
                        tvFollows.setText(String.valueOf(userHome.getFollow_num()));
                        String userInfoJson = jsonObject.optString("user_info");
                        UserEntity userInfo = JsonParser.parseObject(userInfoJson, UserEntity.class);
                        // When user_info is absent or unparsable, the locally cached name, sign
                        // and avatar stay on screen.
                        if (userInfo != null) {
                            if (TextUtils.isEmpty(userInfo.getNickname())) {
                                tvNikename.setText(userInfo.getMobile());
                            } else {
                                tvNikename.setText(userInfo.getNickname());
                            }

                            if (TextUtils.isEmpty(userInfo.getSign())) {
                                tvSign.setText(getStringRes(R.string.mine_no_sign));
                            } else {
                                tvSign.setText(userInfo.getSign());
                            }

                            ImageLoader.loadAvatar(userInfo.getPic(), ivAvatar, R.mipmap.default_avatar);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException error) {
                error.printStackTrace();

            }
        });
    }

    /**
     * Skips the first visible hint because initViews and onResume already trigger a fetch; later
     * hints refresh the counts when the user switches back to this page.
     */
    public boolean isFirstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts on every resume, for example after returning from a follow list or
        // a profile screen.
        fetchUserHome();

    }

    /**
     * 切换到我的页
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
            } else {
                fetchUserHome();
            }
        }
    }
}
