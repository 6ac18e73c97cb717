/*
 * Shows one video's detail page: a player on top and a two-page pager below it, with an intro page
 * at index 0 and a comment page at index 1. The video, its list position and a comment-tab flag
 * arrive in the Intent built by start. initData sets up the views, the player and the comment
 * dialog, and initListener builds the tabs and fills the counts from the shared video field.
 * Likes, favourites and comments go through ApiRequests; on success they change that same video
 * object, refresh the views and post EventBus messages. Incoming messages re-read IdFlagStore so
 * that changes made on other screens reach this page.
 */
package com.dc.aikan.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import androidx.core.view.ViewCompat;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.Comment;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.ui.fragment.DetailCommentFragment;
import com.dc.aikan.ui.fragment.DetailIntroFragment;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import app.core.UserSession;
import app.api.ApiException;
import app.api.ApiRequests;
import app.api.ApiCallback;
import app.adapter2.MyFavPagerAdapter;
import app.dialog3.CommentDialog;
import shared.app.core.util.BadgeUtils;
import app.util.CountFormatter;
import app.util.EventBusHelper;
import app.util.IdFlagStore;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import video.player.state.VideoStateHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends BaseActivity {

    /**
     * The page's own player. In fullscreen the library plays through a separate player instance,
     * so the handlers below ask getCurrentPlayer each time instead of using this field directly.
     */
    @BindView(R.id.detail_player)
    public SampleCoverVideo detailPlayer;
    /**
     * The list position passed in by start. initData sets it to -1 when the extra is absent, and
     * onBackPressed sends it back so the caller can find its row.
     */
    public int position = 1;
    /**
     * Created in initVideoPlayer with automatic rotation turned off. The fullscreen button,
     * onQuitFullscreen and onBackPressed use it, and onDestroy releases its listener.
     */
    public OrientationUtils orientationUtils;
    

    /**
     * 简介和评论
     */
    public ArrayList<HomeTabEntity> tabEntities = new ArrayList<>();
    /**
     * Mutable model shared by the whole page. The toggles, sendComment and the EventBus handlers
     * change it in place, while loadVideoDetail replaces it with a freshly parsed object.
     */
    public VideoEntity video;
    public MyFavPagerAdapter pagerAdapter;
    /**
     * Holds the intro and comment fragments in tab order. Index 1 is the comment page, and the
     * badge, the clicks and toComment all address it by that number.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public DetailIntroFragment introFragment;
    public DetailCommentFragment commentFragment;
    /**
     * When true, initListener opens the pager on the comment page.
     */
    public boolean toComment;

    /**
     * 跳转详情页
     */
    public static void start(Activity activity, View view, VideoEntity video, int position, boolean toComment) {
        // The "url" extra copies the play URL so that initVideoPlayer can read it without
        // unpacking the entity. The whole VideoEntity also travels as a Serializable extra.
        Intent detailIntent = new Intent(activity, VideoDetailActivity.class);
        detailIntent.putExtra("position", position);
        detailIntent.putExtra("VideoEntity", video);
        detailIntent.putExtra("url", video.getPlay_url());
        detailIntent.putExtra("activity_type", toComment);
        //共享元素
        androidx.core.app.ActivityOptionsCompat shareBundle = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "view");
        // Starts with request code 0 and a shared-element transition named "view". initVideoPlayer
        // gives the player that same transition name so the animation has a target.
        androidx.core.app.ActivityCompat.startActivityForResult(activity, detailIntent, 0, shareBundle.toBundle());
    }


    @BindView(R.id.tvComment)
    public TextView tvComment;
    @BindView(R.id.tvFav)
    public TextView tvFav;
    @BindView(R.id.tvShare)
    public TextView tvShare;
    /**
     * Built once in initCommentDialog and reused both for top-level comments (tvComment) and for
     * replies (showReplyDialog).
     */
    public CommentDialog commentDialog;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout tlTab;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.tv)
    public TextView tv;

    @BindView(R.id.tvCommentNum)
    public TextView tvCommentNum;

    /**
     * 初始化布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //支持刘海屏全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //设置页面全屏显示
            //获取当前页面WindowManager.LayoutParams对象
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //设置页面全屏显示
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // The "activity_type" extra carries the toComment flag written by start. It opens the
        // detail page on the comment tab.
        toComment = getIntent().getBooleanExtra("activity_type",false);

        //获取视频详情
        position = getIntent().getIntExtra("position", -1);
        // The video must be read here because initVideoPlayer, called below, reads its cover and
        // play URL straight away.
        video = (VideoEntity) getIntent().getSerializableExtra("VideoEntity");

        setStatusBarColorType(18);

        // The order matters: setupViews sizes the player and wires the clicks, initVideoPlayer
        // then configures and starts playback, and the dialog is prepared last.
        setupViews();
        initVideoPlayer();
        initCommentDialog();
    }

    public final void initCommentDialog() {
        commentDialog = new CommentDialog(activity, R.style.centerDialog_style);
        //评论提交
        commentDialog.setOnCommentSendListener(new CommentDialog.OnCommentSendListener() {
            @Override
            public void onCommentSend(String videoId, String replyId, String content, String nickname, String replyUserId,int pos) {
                // The dialog hands over (videoId, replyId, content, nickname, replyUserId, pos),
                // but sendComment takes (videoId, content, replyId, replyUid, pos), so the
                // arguments are reordered here and the nickname is dropped.
                sendComment(videoId, content, replyId, replyUserId,pos);
            }
        });
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clears the input 200 ms after the dialog closes, posted through the tab view's
                // message queue, so the text is wiped after the dismissal and not during it.
                tlTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.clearInput();
                    }
                }, 200);
            }
        });

    }

    /**
     * 发表评论
     */
    public final void sendComment(String videoId, String content, String replyId, String replyUid, int pos) {
        ApiRequests.postComment(videoId, content, replyId, replyUid, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    // optInt returns 0 when "status" is missing, and that value still goes through
                    // isSuccessCode.
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        //更新评论列表
                        Comment comment = JsonParser.parseObject(s, Comment.class);
                        // An empty, null or "0" replyId means a top-level comment. For example,
                        // replyId "0" leads to addComment, while "57" inserts a child under the
                        // comment at pos.
                        if (!TextUtils.isEmpty(replyId) && !"0".equals(replyId)) {
                            commentFragment.addChildComment(comment,pos);
                        } else {
                            commentFragment.addComment(comment);
                        }
                        // The local count rises by one only when the response status passes
                        // CinemaFormatter.isSuccessCode. If parsing throws, the count and the list stay
                        // unchanged.
                        video.setComments_num(video.getComments_num() + 1);
                        updateCommentNum();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // On failure only a toast is shown, and neither the list nor the count changes.
                showToast(e.message);
            }
        });
    }

    /**
     * 更新评论个数
     */
    public final void updateCommentNum() {
        // Message view 1 is the comment tab's badge. Both the badge and tvCommentNum are driven
        // from video's comment count so that they stay equal.
        BadgeUtils.show(tlTab.getMsgView(1), video.getComments_num());
        tvCommentNum.setText(CountFormatter.format(video.getComments_num()));
    }

    public final void setupViews() {
        //设置player的宽高
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
        // Fixes the player at 210 dp high. The cast requires the player's parent to be a
        // LinearLayout.
        layoutParams.height = SizeUtils.dp2px(210.0F);
        detailPlayer.setLayoutParams(layoutParams);

        // The activity is the listener for these five views, and onSingleClick switches on their
        // ids.
        tvComment.setOnClickListener(this);
        tvFav.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tv.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);

        // Both swiping the pager and tapping a tab call updateTabStyle, so the bold title follows
        // either input.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tlTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                updateTabStyle(position);
            }
            @Override
            public void onTabReselect(int i) {

            }
        });

    }

    /**
     * 更新下面tab的样式
     */
    public final void updateTabStyle(int position) {
        // The bold title is chosen by viewPager.getCurrentItem, not by the position argument, so
        // callers must move the pager first, as onSingleClick and initListener do.
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tvTab = tlTab.getTitleView(i);
            TextPaint paint = tvTab.getPaint();
            if (i == viewPager.getCurrentItem()) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
        }
    }

    /**
     * 初始化视频播放器
     */
    public final void initVideoPlayer() {
        //隐藏标题
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回按键功能
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);
        // The on-screen back button uses onBackPressed, so leaving fullscreen and posting the
        // result work the same way as the system back key.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //设置全屏
        detailPlayer.setAutoFullWithSize(true);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // A null savedState means no carried-over player state. In that case the cover and lazy
        // URL are set and the player is remembered; otherwise this step is skipped so the
        // carried-over state is not overwritten.
        if (VideoStateHolder.savedState == null) {
            String url;
            // The cover is preferred. If it is empty, the play URL is used as the image source
            // instead.
            if (!TextUtils.isEmpty(video.getCover())) {
                url = video.getCover();
            } else {
                url = video.getPlay_url();
            }
            //设置封面
            detailPlayer.loadCoverImage(url, R.mipmap.defult_16_9);
            detailPlayer.setUpLazy(getIntent().getStringExtra("url"), true, null, null, "");
            VideoStateHolder.rememberPlayer(detailPlayer);
        }

        // Runs in both cases, so configuration and restoring happen whether or not a saved state
        // exists.
        VideoStateHolder.configurePlayer(detailPlayer, getIntent().getStringExtra("url"), true, "");
        VideoStateHolder.restorePlayer(detailPlayer);
        detailPlayer.setIsTouchWiget(true);

        detailPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                SampleCoverVideo player = ((SampleCoverVideo) objects[1]);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // Show type 4 is set while this player is in use. The onQuitFullscreen callback below resets it
                // to the default, so the two must stay paired.
                GSYVideoType.setShowType(4);
                // The current screen orientation picks the full type: landscape sets true and
                // portrait sets false.
                Configuration configuration = getResources().getConfiguration();
                //设置每一个全屏播放器的样式
                SampleCoverVideo fullscreenPlayer = ((SampleCoverVideo) objects[1]);
                // The fullscreen player is a separate instance, so it is given the favourite and
                // like state from video here.
                fullscreenPlayer.setFav(video.getIs_fav() == 1);
                fullscreenPlayer.setData(video.getIs_like() == 1, video.getLikes());
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    fullscreenPlayer.setFullType(true);
                } else {
                    fullscreenPlayer.setFullType(false);
                }

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Returns the screen to portrait before the show type is reset.
                    orientationUtils.backToProtVideo();
                }
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            }
        });

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the rotation first and then opens the library's window fullscreen, with
                // both hide flags set to true.
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(activity, true, true);
            }
        });
        detailPlayer.setListener(new SampleCoverVideo.OnButtonClickListener() {
            @Override
            public void onZanClick() {
                SampleCoverVideo currentPlayer = (SampleCoverVideo) detailPlayer.getCurrentPlayer();
                // Liking and favouriting from the player both need a logged-in user;
                // checkLogin(true) gates them.
                if (UserSession.checkLogin(true)) {
                    toggleLike(video, currentPlayer);
                }
            }

            @Override
            public void onVoteClick() {
                SampleCoverVideo currentPlayer = (SampleCoverVideo) detailPlayer.getCurrentPlayer();
                // Voting only shows a "not started" toast and sends no request.
                showToast(getStringRes(R.string.text_vote_notstarted));
            }

            @Override
            public void onFavClick() {
                SampleCoverVideo currentPlayer = (SampleCoverVideo) detailPlayer.getCurrentPlayer();
                if (UserSession.checkLogin(true)) {
                    toggleFav(currentPlayer);
                }
            }
        });

        //未在播放时延迟开始播放
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) detailPlayer.getCurrentPlayer();
        // If the player is not playing, it starts after a 1000 ms delay posted on tv. Otherwise
        // the carried-over playback is rebound to this surface, and the manager is started again
        // if it was paused.
        if (!sampleCoverVideo.isInPlayingState()) {
            tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sampleCoverVideo.startPlayLogic();
                }
            }, 1000);
        } else {
            sampleCoverVideo.setSurfaceToPlay();
            if (!sampleCoverVideo.getGSYVideoManager().isPlaying()) {
                sampleCoverVideo.getGSYVideoManager().start();
            }
        }
        //指定唯一转场动画
        ViewCompat.setTransitionName(detailPlayer, "view");

    }


    @Override
    public void initListener() {
        // The tabs are rebuilt with title 0 for the intro and title 1 for the comments, and these
        // indexes match the fragment order below.
        tabEntities.clear();
        tabEntities.add(new HomeTabEntity(getStringRes(R.string.text_intro), 0));
        tabEntities.add(new HomeTabEntity(getStringRes(R.string.text_comment), 1));
        // The fragments are created only when absent, so existing instances are reused.
        if (introFragment == null) {
            introFragment = DetailIntroFragment.newInstance(video.getId());
        }
        if (commentFragment == null) {
            commentFragment = DetailCommentFragment.newInstance(video.getId(), video.getUserid());
        }

        fragments.add(introFragment);
        fragments.add(commentFragment);
        pagerAdapter = new MyFavPagerAdapter(getSupportFragmentManager(), fragments, tabEntities);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 2, both pages stay alive, so commentFragment remains attached when
        // sendComment adds to it.
        viewPager.setOffscreenPageLimit(tabEntities.size());

        tlTab.setViewPager(viewPager);
        if(toComment){
            // The pager moves to page 1 before updateTabStyle runs, because that method reads the
            // pager's current item.
            viewPager.setCurrentItem(1);
            updateTabStyle(1);
        }else {
            updateTabStyle(0);
        }
        refreshDetail();

    }


    public final void refreshDetail() {
        // Does nothing when video is null. Flags compare to 1, so 1 means liked, favourited or
        // voted, and any other value means not.
        if (video != null) {
            // Sets up the comment tab's badge text size and margin, then shows the count in it.
            tlTab.getMsgView(1).setTextSize(9);
            BadgeUtils.show(tlTab.getMsgView(1), video.getComments_num());
            tlTab.setMsgMargin(1, 0, 10);
            detailPlayer.setData(video.getIs_like() == 1, video.getLikes());
            detailPlayer.setFav(video.getIs_fav() == 1);
            detailPlayer.setVote(video.getIs_ticket() == 1, video.getVideo_tickets_num());
            tvCommentNum.setText(CountFormatter.format(video.getComments_num()));
            if (video.getIs_fav() == 1) {
                tvFav.setSelected(true);
            } else {
                tvFav.setSelected(false);
            }

        }
    }

    /**
     * tv and tvCommentNum both jump to the comment page, tvComment opens a top-level comment,
     * tvFav toggles the favourite, and tvShare opens the share popup.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.tv:
            case R.id.tvCommentNum:
                viewPager.setCurrentItem(1);
                updateTabStyle(1);
                break;
            case R.id.tvComment:
                if (commentDialog != null) {
                    // A null comment with pos 0 makes the dialog send a top-level comment rather
                    // than a reply.
                    commentDialog.setCommentInfo(video.getId(), null, 0);
                    commentDialog.show();
                }
                break;
            case R.id.tvFav:
                // Passes the current player, which may be the fullscreen one, so that its
                // favourite icon follows the new state.
                SampleCoverVideo currentPlayer = (SampleCoverVideo) detailPlayer.getCurrentPlayer();
                toggleFav(currentPlayer);
                break;
            case R.id.tvShare:
                // The popup and its listener are created once. bindVideo runs on every click with
                // position -1, so the popup always sees the current video object.
                if (sharePop == null) {
                    sharePop = new SharePop(activity);
                    sharePop.setOnPopItemClickListener(new SharePop.OnPopItemClickListener() {
                        @Override
                        public void onFavOrFollowChanged(VideoEntity item, int position) {
                            // Copies the follow and favourite flags from the popup's item, posts
                            // code 20 with this video's id, then redraws.
                            video.setIs_fans(item.getIs_fans());
                            video.setIs_fav(item.getIs_fav());
                            EventBusHelper.post(new EventMsg<String>(20, video.getId()));
                            refreshDetail();
                        }

                        @Override
                        public void onVideoDeleted(VideoEntity item, int position) {
                            // Posts code 24 with the video id and closes the page.
                            EventBusHelper.post(new EventMsg<String>(24, video.getId()));
                            finish();
                        }
                    });
                }
                sharePop.bindVideo(video, -1);
                sharePop.showAtBottom();
                break;
        }
    }

    public SharePop sharePop;

    /**
     * 点赞
     */
    public final void toggleLike(final VideoEntity item, final SampleCoverVideo currentPlayer) {
        // The target state is the opposite of the current one. It is fixed before the request, so
        // the callback applies the direction that was actually sent.
        final boolean targetLike = item.getIs_like() == 0;
        ApiRequests.likeVideo(UserSession.getMobile(), item.getId(), targetLike, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                if (targetLike) {
                    item.setIs_like(1);
                    // Likes are kept as a decimal integer string and parsed as a long, so "10"
                    // becomes "11" on like and "9" on unlike.
                    item.setLikes(String.valueOf(Long.parseLong(item.getLikes()) + 1));
                    // Recording the like in IdFlagStore lets the code-22 handlers compare their
                    // copy of the model against it.
                    IdFlagStore.markLiked(item.getId());
                } else {
                    item.setIs_like(0);
                    item.setLikes(String.valueOf(Long.parseLong(item.getLikes()) - 1));
                    IdFlagStore.unmarkLiked(item.getId());
                }
                currentPlayer.setData(item.getIs_like() == 1, item.getLikes());

                // If this page receives code 22 too, its handler finds that the record already
                // matches is_like, so the likes do not move a second time.
                EventBusHelper.post(new EventMsg<String>(22, video.getId()));
                if (introFragment != null) {
                    introFragment.refreshLikeState();
                }

            }

            @Override
            public void onError(ApiException e) {
                // On error the model and the views stay as they were.
                e.printStackTrace();
            }
        });
    }

    /**
     * 收藏
     */
    public final void toggleFav(final SampleCoverVideo currentPlayer) {
        // No request is sent without a video.
        if (video == null) return;
        final boolean targetFav = video.getIs_fav() == 0;

        ApiRequests.favoriteVideo(video.getId(), targetFav, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                if (targetFav) {
                    video.setIs_fav(1);
                    tvFav.setSelected(true);
                    IdFlagStore.markFavorite(video.getId());
                    // The button's selected state and its text change together with the stored
                    // flag.
                    tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
                } else {
                    video.setIs_fav(0);
                    tvFav.setSelected(false);
                    tvFav.setText(StringUtils.getString(R.string.text_fav));
                    IdFlagStore.unmarkFavorite(video.getId());
                }
                // Code 20 makes pages that handle it re-read the favourite record. Here the record
                // already matches, so the state stays the same.
                EventBusHelper.post(new EventMsg<String>(20, video.getId()));
                if (currentPlayer != null) {
                    currentPlayer.setFav(video.getIs_fav() == 1);
                }

            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 弹出评论回复框
     */
    public void showReplyDialog(Comment comment,int pos) {
        // Passes the parent comment and its list position so that sendComment can insert the reply
        // as a child at pos.
        if (commentDialog != null) {
            commentDialog.setCommentInfo(video.getId(), comment,pos);
            commentDialog.show();

        }
    }

    @Override
    public void onBackPressed() {
        // Orientation returns to portrait first. If backFromWindowFull reports a fullscreen exit,
        // the press ends there and no result is posted.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // The result goes out as EventBus code 23 carrying position, id and comment count, not
        // through setResult.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("id", video.getId());
        intent.putExtra("num", video.getComments_num());
        EventBusHelper.post(new EventMsg<Intent>(23, intent));
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        // Pauses whichever player is current, normal or fullscreen.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the manager's previous listener and then clears the saved one before the state
        // holder and the player are released.
        detailPlayer.getGSYVideoManager().setListener(detailPlayer.getGSYVideoManager().lastListener());
        detailPlayer.getGSYVideoManager().setLastListener(null);
        VideoStateHolder.release();
        if (detailPlayer != null) {
            // Releases the current player, then the orientation listener.
            detailPlayer.getCurrentPlayer().release();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.black);
    }


    /**
     * 允许EventBus使用
     */
    @Override
    public boolean isEventBusEnabled() {
        // Returning true turns on EventBus delivery for this page, so onEventBus receives
        // messages.
        return true;
    }

    @Override
    public void onEventBus(EventMsg msg) {
        super.onEventBus(msg);
        if (msg != null) {
            switch (msg.getCode()) {
                case 18:
                    // Code 18 reloads the whole detail from the server.
                    if (!TextUtils.isEmpty(video.getId()))
                        loadVideoDetail(video.getId());
                    break;
                case 20:
                    String videoId = (String) msg.getData();
                    if (!TextUtils.isEmpty(videoId)) {
                        // Only messages for this video's id are handled.
                        if (video != null && videoId.equals(video.getId())) {
                            // The favourite flag changes only when the store holds a record, while
                            // the follow flag is re-read from the store every time.
                            if (IdFlagStore.hasFavoriteRecord(videoId)) {
                                if (IdFlagStore.isFavorite(videoId)) {
                                    video.setIs_fav(1);
                                    tvFav.setSelected(true);
                                    tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
                                } else {
                                    video.setIs_fav(0);
                                    tvFav.setSelected(false);
                                    tvFav.setText(StringUtils.getString(R.string.text_fav));
                                }
                            }
                            if (IdFlagStore.isUserFollowed(video.getUserid())) {
                                video.setIs_fans(1);
                            } else {
                                video.setIs_fans(0);
                            }
                        }
                    }
                    break;
                case 21:
                    // Code 21 updates the follow flag only when the store holds a record for the
                    // uploader.
                    if (IdFlagStore.hasUserFollowedRecord(video.getUserid())) {
                        if (IdFlagStore.isUserFollowed(video.getUserid())) {
                            video.setIs_fans(1);
                        } else {
                            video.setIs_fans(0);
                        }
                    }
                    break;

                case 22:
                    // Without a like record, the like state from the server is kept. With one,
                    // likes move by one from the current string, for example "10" to "11".
                    if (IdFlagStore.hasLikedRecord(video.getId()) && IdFlagStore.isLiked(video.getId()) != (video.getIs_like() == 1)) {
                        if (IdFlagStore.isLiked(video.getId())) {
                            video.setIs_like(1);
                            video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) + 1));
                        } else {
                            video.setIs_like(0);
                            video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) - 1));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 获取视频详情
     */
    public final void loadVideoDetail(String videoId) {
        ApiRequests.getVideoDetail(UserSession.getMobile(), videoId, new ApiCallback() {
            @Override
            public void onSuccess(String s) {
                // The content view is shown before parsing, so it appears even if parsing fails.
                showContentView();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String detail = jsonObject.optString("detail");
                    // The "detail" object replaces video entirely, and refreshDetail then redraws
                    // from the server values.
                    video = JsonParser.parseObject(detail, VideoEntity.class);
                    refreshDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });


    }
}
