/*
 * Shows one user's profile page: a header with avatar, nickname, gender, signature, four counters
 * and a follow or edit button, above a five-tab pager of that user's content fragments. The caller
 * supplies the uid through createIntent. initData binds the views and wires the collapsing
 * toolbar. initListener then reads the uid, decides whether it belongs to the logged-in user,
 * renders what it has, requests the profile and builds the tabs. Profile data lives in the shared
 * fields user and userHome, which updateViews turns into view state; loadUserHome refills them on
 * start and on event 18, and toggleFollow edits the follow flag in place and posts event 21.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.model.UserHome;
import com.dc.aikan.ui.fragment.UserCircleFragment;
import com.dc.aikan.ui.fragment.UserSetVideoFragment;
import com.dc.aikan.ui.fragment.UserSmallVIdeoFragment;
import com.dc.aikan.ui.fragment.UserVideoFragment;
import com.dc.aikan.view.MediumBoldTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import app.core.UserSession;
import app.adapter2.MyFavPagerAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.common.base.util.DensityUtils;
import app.util.CinemaFormatter;
import app.util.EventBusHelper;
import app.util.FontUtils;
import app.util.IdFlagStore;
import app.util.ImageLoader;
import app.util.json.JsonParser;
import app.util.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    private LinearLayout topBgLayout;
    private AppBarLayout appBarLayout;
    private ImageView avatarView;
    private MediumBoldTextView nicknameView;
    private ImageView genderView;
    private TextView signView;
    private RelativeLayout videoLayout;
    private TextView videoNumView;
    private RelativeLayout voteLayout;
    private TextView voteNumView;
    private RelativeLayout fansLayout;
    private TextView fansNumView;
    private RelativeLayout followLayout;
    private TextView followNumView;
    private TextView voteAddView;
    private TextView fansAddView;
    private MediumBoldTextView followButton;

    private Toolbar mToolBar;
    private LinearLayout headLayout;
    private RelativeLayout leftLayout;
    private LinearLayout smallAccountLayout;
    private ImageView smallAvatarView;
    private MediumBoldTextView smallNicknameView;

    private ImageView searchView;
    private ImageView moreView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private View topView;

    /**
     * Parallel lists: the tab at index i labels the fragment at index i, and both go to the pager
     * adapter together, so they must be added in the same order.
     */
    private ArrayList<HomeTabEntity> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyFavPagerAdapter pagerAdapter;

    /**
     * Set in initListener; it picks the edit or follow button mode and makes loadUserHome send an
     * empty uid.
     */
    private boolean isSelf;
    private String uid;

    /**
     * Holds the counters and the is_fans flag; stays null until loadUserHome succeeds, which is
     * why the follow click is ignored before then.
     */
    private UserHome userHome;
    /**
     * Filled from the session for the user's own profile, otherwise null until the server replies;
     * each successful response replaces it, even with null.
     */
    private UserEntity user;

    /**
     * The uid goes under the key "uid", which initListener reads back; a missing or empty uid
     * makes the page close at once.
     */
    public static Intent createIntent(Context context, String uid){
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarColorType(17);
        // Turning off fitsSystemWindows lets the header background draw under the transparent
        // status bar requested by isTransparentStatusBar.
        getBaseLayout().setFitsSystemWindows(false);

        topBgLayout = findViewById(R.id.ly_top_bg);
        appBarLayout = findViewById(R.id.app_bar);
        avatarView = findViewById(R.id.ivAvatar);
        nicknameView = findViewById(R.id.tvNickname);
        genderView = findViewById(R.id.ivGender);
        signView = findViewById(R.id.tvSign);
        videoLayout = findViewById(R.id.ly_video);
        videoNumView = findViewById(R.id.tvVideoNum);
        voteLayout = findViewById(R.id.ly_vote);
        voteNumView = findViewById(R.id.tvVoteNum);
        fansLayout = findViewById(R.id.ly_fans);
        fansNumView = findViewById(R.id.tvFans);
        followLayout = findViewById(R.id.ly_follow);
        followNumView = findViewById(R.id.tvFollows);
        voteAddView = findViewById(R.id.tvVoteAdd);
        fansAddView = findViewById(R.id.tvFansAdd);
        followButton = findViewById(R.id.tvBtn);
        mToolBar = findViewById(R.id.toolbar);
        headLayout = findViewById(R.id.ll_head);
        leftLayout = findViewById(R.id.ly_left);
        smallAccountLayout = findViewById(R.id.ly_small_account);
        smallAvatarView = findViewById(R.id.ivAvatarSmall);
        smallNicknameView = findViewById(R.id.tvNicknameSmall);
        LinearLayout rightLayout = findViewById(R.id.rl_right);

        searchView = findViewById(R.id.ivSearch);
        moreView = findViewById(R.id.ivMore);
        tabLayout = findViewById(R.id.tlTab);
        viewPager = findViewById(R.id.viewPager);
        topView = findViewById(R.id.viewTop);


        FontUtils.applyFont(activity, videoNumView);
        FontUtils.applyFont(activity, voteNumView);
        FontUtils.applyFont(activity, fansNumView);
        FontUtils.applyFont(activity, followNumView);
        avatarView.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        voteLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        searchView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        // Example at 3x density with a 72px status bar: 72 + 150 = 222px, used for both the
        // toolbar head and the spacer view so content starts below the toolbar.
        int totalHeight = statusBarHeight + DensityUtils.dp2px(50.0F);

        //1.设置head高度为statusBar高度+50dp
        ViewGroup.LayoutParams headParams = headLayout.getLayoutParams();
        headParams.height = totalHeight;
        headLayout.setLayoutParams(headParams);

        //2.设置topView高度为statusBar高度+50dp
        LinearLayout.LayoutParams mViewTopLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        mViewTopLayoutParams.height = totalHeight;
        topView.setLayoutParams(mViewTopLayoutParams);

        //3.设置头部bg
        ViewGroup.LayoutParams mLyTopbgLayoutParams = topBgLayout.getLayoutParams();
        // The background also covers the 192dp profile area, e.g. 576 + 222 = 798px at 3x, so it
        // reaches from the screen top to below the counters.
        mLyTopbgLayoutParams.height = DensityUtils.dp2px(192.0F) + totalHeight;
        topBgLayout.setLayoutParams(mLyTopbgLayoutParams);


        // Scroll distance over which the toolbar background fades from clear to opaque.
        int alphaMaxOffset = DensityUtils.dp2px(70.0F);
        // mutate() gives this toolbar its own drawable state so changing alpha does not affect
        // other users of the same drawable; it starts clear with the compact account hidden to
        // match the fully expanded header.
        mToolBar.getBackground().mutate().setAlpha(0);
        smallAccountLayout.setVisibility(View.GONE);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when expanded and grows negative while collapsing. With
                // alphaMaxOffset 210px, offset -105 gives 255 * 105 / 210 = 127; multiplying
                // before dividing keeps integer precision. From -210 on, alpha stays 255 and the
                // small avatar and nickname appear.
                if (verticalOffset > -alphaMaxOffset) {
                    mToolBar.getBackground().mutate().setAlpha(255 * (-verticalOffset) / alphaMaxOffset);
                    smallAccountLayout.setVisibility(View.GONE);
                } else {
                    mToolBar.getBackground().mutate().setAlpha(255);
                    smallAccountLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        // Only the back area, the two list counters and the button act here; the fans and follow
        // lists open the same activity with different mode arguments.
        switch (v.getId()) {
            case R.id.ly_left:
                finish();
                break;
            case R.id.ly_fans:
                startActivity(FansOrFollowActivity.createIntent(activity, uid, 2));
                break;
            case R.id.ly_follow:
                startActivity(FansOrFollowActivity.createIntent(activity, uid, 1));
                break;
            case R.id.tvBtn:
                // On the own profile the button reads "edit info" and opens AboutMeActivity; for
                // others it toggles following, but only after userHome has loaded, since its
                // is_fans flag decides the direction.
                if (isSelf){
                    startActivity(new Intent(activity, AboutMeActivity.class));
                }else {
                    if (userHome != null){
                        toggleFollow();
                    }
                }
                break;

        }
    }

    private void toggleFollow(){
        // is_fans 0 means not yet following, so the request follows; any other value unfollows.
        // The direction is captured before the call so the callback applies the matching state.
        boolean followNow = userHome.getIs_fans() == 0;
        ApiRequests.followUser(uid, followNow, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // On success the flag, button and IdFlagStore record are updated locally without
                // reloading; selected=true is the "follow" style, false the "followed" style.
                // Errors are only logged and leave the button unchanged.
                if (followNow){
                    userHome.setIs_fans(1);
                    followButton.setText(getStringRes(R.string.text_followed));
                    followButton.setSelected(false);
                    IdFlagStore.markUserFollowed(uid);
                }else {
                    userHome.setIs_fans(0);
                    followButton.setText(getStringRes(R.string.mine_follow));
                    followButton.setSelected(true);
                    IdFlagStore.unmarkUserFollowed(uid);
                }
                // Event 21 tells other subscribers that the follow state changed.
                EventBusHelper.post(new EventMsg<>(21));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initListener() {
        // The uid must be read before anything else here; return skips the tab setup so no
        // fragments are created for an empty uid.
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            showToast("信息获取失败");
            finish();
            return;
        }

        UserEntity userEntity = UserSession.getCurrentUser();
        // For the own profile the session user is shown at once by updateViews, before the network
        // reply.
        if (null != userEntity && uid.equals(userEntity.getUserId())){
            isSelf = true;
            user = userEntity;
            updateViews();
            loadUserHome();
        }else{
            // Here user and userHome are normally still null, so updateViews draws nothing until
            // loadUserHome fills them.
            isSelf = false;
            updateViews();
            loadUserHome();
        }


        tabs.clear();

        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_circle), 0));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_little_video), 2));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_video), 1));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_user_video_set), 3));
        tabs.add(new HomeTabEntity(getStringRes(R.string.text_teletext), 4));

        // Order must match the tabs above: UserCircleFragment serves both the first and the last
        // tab, told apart by its second argument.
        fragments.add(UserCircleFragment.newInstance(uid, 0));
        fragments.add(UserSmallVIdeoFragment.newInstance(uid));
        fragments.add(UserVideoFragment.newInstance(uid));
        fragments.add(UserSetVideoFragment.newInstance(uid));
        fragments.add(UserCircleFragment.newInstance(uid, 4));
        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all five fragments alive, so switching tabs does
        // not recreate them or reload their data.
        viewPager.setOffscreenPageLimit(tabs.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    /**
     * The two blocks are independent: user drives the header and default button, userHome drives
     * counters and, for others, overrides the button with the real follow state.
     */
    private void updateViews(){
        if (user != null){
            // An empty nickname falls back to the mobile number in both the large and compact
            // headers.
            if (TextUtils.isEmpty(user.getNickname())){
                nicknameView.setText(user.getMobile());
                smallNicknameView.setText(user.getMobile());
            }else{
                nicknameView.setText(user.getNickname());
                smallNicknameView.setText(user.getNickname());
            }
            ImageLoader.load(user.getPic(), avatarView, R.mipmap.default_avatar);
            ImageLoader.load(user.getPic(), smallAvatarView, R.mipmap.default_avatar);
            // Gender "1" shows the women icon; any other value, including null, shows the men
            // icon.
            if ("1".equals(user.getGender())){
                genderView.setImageResource(R.mipmap.icon_women);
            }else{
                genderView.setImageResource(R.mipmap.icon_men);
            }

            if (TextUtils.isEmpty(user.getSign())){
                signView.setText(getStringRes(R.string.mine_no_sign));
            }else{
                signView.setText(user.getSign());
            }

            if (isSelf){
                followButton.setSelected(false);
                followButton.setText(getStringRes(R.string.text_edit_info));
            }else{
                followButton.setSelected(true);
                followButton.setText(getStringRes(R.string.mine_follow));
            }
        }

        if (userHome != null){
            videoNumView.setText(String.valueOf(userHome.getVideo_num()));
            voteNumView.setText(String.valueOf(userHome.getTicket_num()));
            fansNumView.setText(String.valueOf(userHome.getFans_num()));
            followNumView.setText(String.valueOf(userHome.getFollow_num()));

            if (isSelf){
                // On the own profile the increment labels are shown but cleared to empty text.
                voteAddView.setVisibility(View.VISIBLE);
                fansAddView.setVisibility(View.VISIBLE);
                voteAddView.setText("");
                fansAddView.setText("");
            }else{
                voteAddView.setVisibility(View.GONE);
                fansAddView.setVisibility(View.GONE);
                if (userHome.getIs_fans() == 1){
                    followButton.setText(getStringRes(R.string.text_followed));
                    followButton.setSelected(false);
                }else{
                    followButton.setText(getStringRes(R.string.mine_follow));
                    followButton.setSelected(true);
                }
            }
        }
    }

    private void loadUserHome(){
        // For the own profile the uid is replaced by an empty string.
        ApiRequests.getUserVideos(1, 1, 0, isSelf ? "" : uid, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int ret = jsonObject.optInt("status");
                    // The body is parsed twice: the whole response as UserHome and its "user_info"
                    // object as UserEntity; both fields are overwritten, and the views refresh
                    // only if at least one parsed.
                    if (CinemaFormatter.isSuccessCode(activity, ret)){
                        userHome = JsonParser.parseObject(response, UserHome.class);
                        user = JsonParser.parseObject(jsonObject.optString("user_info"),UserEntity.class);
                        if (user != null || userHome != null) {
                            updateViews();
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true subscribes this activity so onEventBus receives event 18 and reloads.
        return true;
    }

    @Override
    public void onEventBus(EventMsg msg) {
        super.onEventBus(msg);
        // Event code 18 triggers a reload of the counters and profile. The own profile is loaded
        // through the session, so it is reloaded only while logged in (a reload after the session
        // expired would get 11098, which posts 18 again).
        if (msg != null && msg.getCode() == 18 && (!isSelf || UserSession.checkLogin(true))){
            loadUserHome();
        }
    }
}
