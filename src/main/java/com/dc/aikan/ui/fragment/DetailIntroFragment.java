/*
 * Shows the intro tab of a video detail screen: the author, title, description, counts, location,
 * the compilation the video belongs to, and a list of related videos. lazyLoad wires the refresh
 * layout and both recycler views, then fetches the video detail. bindVideo fills the views and
 * starts the compilation and related-video requests. Like, favourite, compilation-favourite and
 * follow buttons send a request and change the model and views only on success. They record the
 * new state in IdFlagStore and post EventMsg codes, and onEventMessage reads those records back to
 * resync the favourite and follow state when another screen changes them.
 */
package com.dc.aikan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.view.MediumBoldTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.adapter2.VideoListAdapter;
import app.adapter2.VideoSetAdapter;
import app.util.CinemaFormatter;
import app.util.CountFormatter;
import app.util.EventBusHelper;
import app.util.IdFlagStore;
import app.util.ImageLoader;
import app.util.json.JsonParser;
import video.player.state.VideoStateHolder;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DetailIntroFragment extends BaseFragment {
    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    public MediumBoldTextView tvNickname;
    @BindView(R.id.tvFans)
    public TextView tvFans;
    @BindView(R.id.tvContent)
    public TextView tvContent;
    @BindView(R.id.tvPlayPublish)
    public TextView tvPlayPublish;
    @BindView(R.id.lySet)
    public LinearLayout lySet;
    @BindView(R.id.tvSetTitle)
    public MediumBoldTextView tvSetTitle;
    @BindView(R.id.tvZan)
    public TextView tvZan;
    @BindView(R.id.tvVote)
    public TextView tvVote;
    @BindView(R.id.tvFav)
    public TextView tvFav;
    @BindView(R.id.btnFollow)
    public MediumBoldTextView btnFollow;
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.tvInfo)
    public TextView tvInfo;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.ly_user)
    public LinearLayout lyUser;
    @BindView(R.id.ly_zan)
    public LinearLayout lyZan;
    @BindView(R.id.ly_vote)
    public LinearLayout lyVote;
    @BindView(R.id.ly_fav)
    public LinearLayout lyFav;
    @BindView(R.id.ly_share)
    public LinearLayout lyShare;
    /**
     * Created on the first share click and reused afterwards, so its listener is registered only
     * once.
     */
    public SharePop sharePop;

    @BindView(R.id.tvSetNum)
    public TextView tvSetNum;
    /**
     * Looked up inside lySet by initSetView rather than bound, and must be set before bindVideo
     * runs because bindVideo writes to tvSetFav.
     */
    public RecyclerView recyclerSetVideos;
    public TextView tvSetFav;

    /**
     * Built over videoList itself, so loadVideoList changes that list in place and then only calls
     * notifyDataSetChanged.
     */
    public VideoListAdapter videoAdapter;
    public List<VideoEntity> videoList = new ArrayList<>();
    public List<VideoEntity> setVideoList = new ArrayList<>();
    public VideoSetAdapter setAdapter;
    /**
     * Next related-video page to request; loadVideoList increments it after a non-empty page, and
     * only a pull-to-refresh puts it back to 1.
     */
    public int page = 1;
    /**
     * Whether the description in tvInfo is shown; toggled by taps on tvContent.
     */
    public boolean contentExpanded = false;

    /**
     * Read from the "video_id" argument in initViews; an empty id means lazyLoad skips the detail
     * request.
     */
    public String videoId;
    /**
     * Null until the first detail response parses; every toggle method returns early while it is
     * null.
     */
    public VideoEntity video;
    public RelativeLayout setFavContainer;
    @BindView(R.id.lySetFav)
    public RelativeLayout lySetFav;
    @BindView(R.id.recyclerVideoSet)
    public RecyclerView recyclerVideoSet;

    /**
     * Stores the id under the "video_id" key, which initViews reads back from getArguments.
     */
    public static DetailIntroFragment newInstance(String videoId) {
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        DetailIntroFragment fragment = new DetailIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public VideoDetailActivity videoActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only be attached to a VideoDetailActivity; any other
        // host throws ClassCastException here.
        videoActivity = (VideoDetailActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_intro;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        videoId = getArguments().getString("video_id");
        // The listeners pass this fragment, so every tap is routed through onViewClicked by view
        // id.
        setClickListeners();
    }

    public final void setClickListeners() {
        tvContent.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        lyUser.setOnClickListener(this);
        lyZan.setOnClickListener(this);
        lyVote.setOnClickListener(this);
        lyFav.setOnClickListener(this);
        lyShare.setOnClickListener(this);
    }

    @Override
    public void lazyLoad() {
        // The order matters: the refresh layout, adapters and compilation views must exist before
        // loadVideoIfIdSet, because the request callbacks write to all of them.
        initRefreshLayout();
        initRecyclerView();
        initSetView();
        loadVideoIfIdSet();
    }

    public final void loadVideoIfIdSet() {
        // load if has videoId
        if (!TextUtils.isEmpty(videoId)) {
            loadVideo(videoId);
        }
    }

    public final void loadVideo(String videoId) {
        // The detail request sends the signed-in user's mobile number, so the returned is_fans,
        // is_like and is_fav flags describe that user.
        ApiRequests.getVideoDetail(UserSession.getMobile(), videoId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String detail = jsonObject.optString("detail");
                    // The payload is a JSON string under "detail" that is parsed into a
                    // VideoEntity; a parse failure leaves the previous video in place and only
                    // prints the stack trace.
                    video = JsonParser.parseObject(detail, VideoEntity.class);

                    bindVideo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 防止异常没关闭
                refreshLayout.finishRefresh();
                // Ending the load-more state as well covers either gesture that may have triggered
                // this request.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // On a network error the views keep their last content; only the loading and
                // refresh indicators are cleared.
                hideLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void bindVideo() {
        if (video == null) return;

        ImageLoader.load(video.getPic(), ivAvatar, R.mipmap.default_avatar);
        tvNickname.setText(video.getNickname());

        // Fills the fans-and-videos format string with both counts from the entity.
        tvFans.setText(getString(R.string.text_fans_and_video, video.getFans_num(), video.getVideo_num()));
        // This selected state is overwritten further down, where the follow button's text and
        // selection are set together.
        btnFollow.setSelected(video.getIs_fans() == 1);

        tvContent.setText(video.getVideo_title());
        // Views and the post time go through the formatters before filling the template, e.g. a
        // raw view count string is shortened by CountFormatter.
        tvPlayPublish.setText(getString(R.string.text_paly_and_time,
                CountFormatter.format(video.getViews()),
                CinemaFormatter.formatPostTime(video.getCreatetime())));

        if (TextUtils.isEmpty(video.getVideo_desc())) {
            // With no description the expand arrow is removed and tvContent is disabled, so the
            // tvContent case in onViewClicked cannot fire.
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            tvContent.setEnabled(false);
            tvInfo.setVisibility(View.GONE);
        } else {
            tvContent.setEnabled(true);
            tvInfo.setText(video.getVideo_desc());
        }

        // 设置属于set
        if (video.getBelong() == 0) {
            lySet.setVisibility(View.GONE);
        } else {
            lySet.setVisibility(View.VISIBLE);
            // con_title and com_num are shown first; loadSetVideos may later replace both with the
            // title and item count from the compilation response.
            tvSetTitle.setText(video.getCon_title());
            tvSetNum.setText(String.valueOf(video.getCom_num()));
            tvSetFav.setSelected(video.getIs_com_fav() == 1);

            loadSetVideos();
        }

        // The follow button is selected when the user is not following, so the selected style
        // marks the "follow" call to action; toggleFollow and the event 20 handler keep the same
        // pairing.
        if (video.getIs_fans() == 1) {
            btnFollow.setText(StringUtils.getString(R.string.text_followed));
            btnFollow.setSelected(false);
        } else {
            btnFollow.setText(StringUtils.getString(R.string.mine_follow));
            btnFollow.setSelected(true);
        }

        tvZan.setText(CountFormatter.format(video.getLikes()));
        if (video.getIs_like() == 1) {
            tvZan.setSelected(true);
        } else {
            tvZan.setSelected(false);
        }

        // The ticket count is passed as text without the formatter used for likes.
        tvVote.setText(video.getVideo_tickets_num());
        if (video.getIs_ticket() == 1) {
            tvVote.setSelected(true);
        } else {
            tvVote.setSelected(false);
        }

        if (video.getIs_fav() == 1) {
            tvFav.setSelected(true);
            tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
        } else {
            tvFav.setSelected(false);
            tvFav.setText(StringUtils.getString(R.string.text_fav));
        }

        if (TextUtils.isEmpty(video.getAddress())) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(video.getAddress());
        }

        // Runs after every successful bind, including reloads from pull-to-refresh and event 18;
        // with page at 1 the related list is cleared first.
        loadVideoList();
    }

    @Override
    public void loadData() {
    }

    public final void loadVideoList() {
        // Requests ten related videos per page for the current videoId.
        ApiRequests.getRelatedVideos(page, 10, videoId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    // The list is only touched when CinemaFormatter.isSuccessCode accepts the
                    // status; any other status leaves the list and page unchanged.
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        List<VideoEntity> relatedList = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(relatedList);
                        if (videoAdapter != null) {
                            videoAdapter.notifyDataSetChanged();
                        }
                        // Example: page 1 returns 10 items, so the list holds 10 and page becomes
                        // 2; a later page that returns 0 items ends load-more, while an empty
                        // first page shows the empty view.
                        if (videoList.size() == 0) {
                            showEmpty();
                        } else if (relatedList.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            page++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the list keeps its current contents and page is not advanced.
            @Override
            public void onError(ApiException e) {
            }
        });
    }

    // 合集视频
    public final void loadSetVideos() {
        ApiRequests.getVideoCompilation(videoId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, status)) {

                        List<VideoEntity> compilationList = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);

                        // Each response replaces the whole compilation list instead of appending.
                        setVideoList.clear();
                        setVideoList.addAll(compilationList);
                        // The count shown is the number of items returned, followed by a "videos"
                        // suffix, and it replaces the com_num set in bindVideo.
                        tvSetNum.setText(setVideoList.size() + "个视频");

                        if (setAdapter != null) {
                            // Passing the current videoId lets the adapter mark the item being
                            // watched.
                            setAdapter.setSelectedId(videoId);
                            setAdapter.notifyDataSetChanged();
                        }

                        JSONObject comInfo = jsonObject.optJSONObject("com_info");
                        // Without a com_info object the title set by bindVideo stays; with one, an
                        // empty con_title clears the title.
                        if (comInfo != null) {
                            String conTitle = comInfo.optString("con_title");
                            if (!TextUtils.isEmpty(conTitle)) {
                                tvSetTitle.setText(conTitle);
                            } else {
                                tvSetTitle.setText("");
                            }
                        }
                    }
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

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        switch (v.getId()) {
            case R.id.tvContent:
                // Each tap flips the flag, so taps alternate between showing tvInfo with a
                // selected arrow and hiding it.
                contentExpanded = !contentExpanded;
                if (contentExpanded) {
                    tvContent.setSelected(true);
                    tvInfo.setVisibility(View.VISIBLE);
                } else {
                    tvContent.setSelected(false);
                    tvInfo.setVisibility(View.GONE);
                }
                break;

            // This id is the container found in initSetView, which registered this fragment as its
            // click listener.
            case R.id.lySetFav:
                toggleSetFav();
                break;

            case R.id.btnFollow:
                // Follow, like and favourite run only when UserSession.requireLogin returns true.
                if (UserSession.requireLogin()) {
                    toggleFollow();
                }
                break;

            case R.id.ly_zan:
                if (UserSession.requireLogin()) {
                    toggleLike();
                }
                break;

            case R.id.ly_vote:
                // Voting only shows a "not started" toast and sends no request.
                showToast(getStringRes(R.string.text_vote_notstarted));
                break;

            case R.id.ly_fav:
                if (UserSession.requireLogin()) {
                    toggleFav();
                }
                break;

            case R.id.ly_share:
                if (sharePop == null) {
                    sharePop = new SharePop(context);
                    sharePop.setOnPopItemClickListener(new SharePop.OnPopItemClickListener() {
                        @Override
                        public void onFavOrFollowChanged(VideoEntity video, int position) {
                            // Copies the follow and favourite flags from the popup's video into
                            // this fragment's model, then posts event 20 with the video id so
                            // listeners resync from IdFlagStore.
                            DetailIntroFragment.this.video.setIs_fans(video.getIs_fans());
                            DetailIntroFragment.this.video.setIs_fav(video.getIs_fav());
                            EventBusHelper.post(new EventMsg<>(20, DetailIntroFragment.this.video.getId()));
                        }

                        @Override
                        public void onVideoDeleted(VideoEntity video, int position) {
                            EventBusHelper.post(new EventMsg<>(24, DetailIntroFragment.this.video.getId()));

                            // After a delete the host activity is closed, because the video shown
                            // is gone.
                            videoActivity.finish();
                        }
                    });
                }
                // The current video is rebound on every open, so the popup reflects the latest
                // flags; -1 is passed for the position.
                sharePop.bindVideo(video, -1);
                sharePop.showAtBottom();
                break;
        }
    }

    public final void toggleLike() {
        if (video == null) return;

        // The target state is the opposite of the current flag: 0 means the tap likes the video,
        // anything else unlikes it.
        boolean like = video.getIs_like() == 0;
        ApiRequests.likeVideo(UserSession.getMobile(), video.getId(), like, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (like) {
                    video.setIs_like(1);
                    // Likes is held as a numeric string, so it is parsed, changed by one and
                    // written back, e.g. "99" becomes "100"; a non-numeric value would throw
                    // NumberFormatException.
                    video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) + 1));
                    // The like state is recorded under IdFlagStore's liked flag, and
                    // refreshLikeState reads it back.
                    IdFlagStore.markLiked(video.getId());
                } else {
                    video.setIs_like(0);
                    video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) - 1));
                    IdFlagStore.unmarkLiked(video.getId());
                }
                // The views are updated only after the server accepts; on error nothing changes
                // and the stack trace is printed.
                tvZan.setSelected(like);
                tvZan.setText(CountFormatter.format(video.getLikes()));
                // Event 22 carries the video id so other screens can react to the like change.
                EventBusHelper.post(new EventMsg<>(22, video.getId()));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    public final void toggleSetFav() {
        if (video == null) return;

        boolean fav = video.getIs_com_fav() == 0;
        // The compilation is addressed by the video's belong value converted to a string, the same
        // field bindVideo checks to show the set section.
        ApiRequests.favoriteCompilation(String.valueOf(video.getBelong()), fav, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (fav) {
                    video.setIs_com_fav(1);
                    tvSetFav.setSelected(true);
                    tvSetFav.setText(StringUtils.getString(R.string.text_fav_finished));
                } else {
                    video.setIs_com_fav(0);
                    tvSetFav.setSelected(false);
                    tvSetFav.setText(StringUtils.getString(R.string.text_fav_set));
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    public final void toggleFav() {
        if (video == null) return;

        // Like toggleLike, the request target is the inverse of the current is_fav flag.
        boolean fav = video.getIs_fav() == 0;
        ApiRequests.favoriteVideo(video.getId(), fav, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (fav) {
                    video.setIs_fav(1);
                    tvFav.setSelected(true);
                    tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
                    // The video favourite is stored as the favourite flag, and the event 20 handler
                    // restores tvFav from it.
                    IdFlagStore.markFavorite(video.getId());
                } else {
                    video.setIs_fav(0);
                    tvFav.setSelected(false);
                    tvFav.setText(StringUtils.getString(R.string.text_fav));
                    IdFlagStore.unmarkFavorite(video.getId());
                }
                // Posted for both outcomes, so the event 20 handler, here and elsewhere, rereads
                // the favourite record just written.
                EventBusHelper.post(new EventMsg<>(20, video.getId()));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    public final void toggleFollow() {
        if (video == null) return;

        boolean follow = video.getIs_fans() == 0;
        // The follow request targets the author's user id, not the video.
        ApiRequests.followUser(video.getUserid(), follow, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                if (follow) {
                    video.setIs_fans(1);
                    btnFollow.setText(StringUtils.getString(R.string.text_followed));
                    btnFollow.setSelected(false);
                    // Following the author is stored as the user-followed flag, keyed by user id
                    // rather than video id.
                    IdFlagStore.markUserFollowed(video.getUserid());
                } else {
                    video.setIs_fans(0);
                    btnFollow.setText(StringUtils.getString(R.string.mine_follow));
                    btnFollow.setSelected(true);
                    IdFlagStore.unmarkUserFollowed(video.getUserid());
                }
                // Event 21 carries no data, unlike the favourite and like events.
                EventBusHelper.post(new EventMsg<>(21));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With the item animator removed, notifyDataSetChanged refreshes rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        videoAdapter = new VideoListAdapter(videoList);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                VideoEntity video = (VideoEntity) baseQuickAdapter.getItem(position);
                // A click counts only while the row's ivPicture view can be found, since it is
                // used as the shared element for the transition.
                ImageView ivPicture = (ImageView) baseQuickAdapter.getViewByPosition(position, R.id.ivPicture);
                if (ivPicture != null) {
                    // Player state is released and this activity finished before the new detail
                    // screen starts, so only one detail page and one player remain.
                    VideoStateHolder.release();
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    videoActivity.finish();
                    VideoDetailActivity.start(getActivity(), ivPicture, video, position, false);
                }
            }
        });
    }

    public final void initSetView() {
        // These views are looked up inside lySet, so the layout must contain them under that
        // container for the set section to work.
        tvSetFav = lySet.findViewById(R.id.tvSetFav);
        recyclerSetVideos = lySet.findViewById(R.id.recyclerVideoSet);
        setFavContainer = lySet.findViewById(R.id.lySetFav);

        setFavContainer.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The compilation strip scrolls horizontally, unlike the vertical related list.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerSetVideos.setLayoutManager(layoutManager);
        setAdapter = new VideoSetAdapter(setVideoList);
        recyclerSetVideos.setAdapter(setAdapter);
        setAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Tapping a compilation item reopens the detail screen in the same way as the
                // related list, with the tapped item's picture as the transition view.
                VideoEntity video = (VideoEntity) baseQuickAdapter.getItem(position);
                ImageView ivPicture = (ImageView) baseQuickAdapter.getViewByPosition(position, R.id.ivPicture);
                if (ivPicture != null) {
                    VideoStateHolder.release();
                    com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                    videoActivity.finish();
                    VideoDetailActivity.start(getActivity(), ivPicture, video, position, false);
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Load-more is turned off, so only pull-to-refresh and bindVideo trigger fetches of the
        // related list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page before the reload makes the loadVideoList call at the end of
                // bindVideo clear the related list and start again from page one.
                page = 1;
                loadVideo(videoId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    public void onInvisible() {
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into the event messages handled in onEventMessage.
        return true;
    }

    @Override
    public void onEventMessage(EventMsg event) {
        super.onEventMessage(event);
        if (event == null) return;

        int code = event.getCode();
        switch (code) {
            case 18:
                // Event 18 refetches the full detail, which rebinds every view and reloads both
                // lists.
                if (!TextUtils.isEmpty(videoId)) {
                    loadVideo(videoId);
                }
                break;

            case 20:
                String changedId = (String) event.getData();
                if (!TextUtils.isEmpty(changedId)) {
                    // Only events for the video on screen are applied; other ids are ignored.
                    if (video != null && changedId.equals(video.getId())) {
                        // The favourite view is changed only when IdFlagStore holds a record for
                        // this id; without one the server-provided flag stands.
                        if (IdFlagStore.hasFavoriteRecord(changedId)) {
                            if (IdFlagStore.isFavorite(changedId)) {
                                video.setIs_fav(1);
                                tvFav.setSelected(true);
                                tvFav.setText(StringUtils.getString(R.string.text_fav_finished));
                            } else {
                                video.setIs_fav(0);
                                tvFav.setSelected(false);
                                tvFav.setText(StringUtils.getString(R.string.text_fav));
                            }
                        }
                        // Follow state is looked up by the author's user id, so following from any
                        // of that author's videos updates this screen.
                        if (IdFlagStore.hasUserFollowedRecord(video.getUserid())) {
                            if (IdFlagStore.isUserFollowed(video.getUserid())) {
                                video.setIs_fans(1);
                            } else {
                                video.setIs_fans(0);
                            }
                        }
                        // The follow button is redrawn from is_fans even when no stored record
                        // changed it.
                        if (video.getIs_fans() == 1) {
                            btnFollow.setText(StringUtils.getString(R.string.text_followed));
                            btnFollow.setSelected(false);
                        } else {
                            btnFollow.setText(StringUtils.getString(R.string.mine_follow));
                            btnFollow.setSelected(true);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Requires a loaded video, since it dereferences video without a null check.
     */
    public void refreshLikeState() {
        if (IdFlagStore.hasLikedRecord(video.getId())) {
            if (IdFlagStore.isLiked(video.getId())) {
                video.setIs_like(1);
                // The count moves by one from its current value on each call, e.g. likes "5" with
                // a liked record becomes "6", and a second call would make it "7".
                video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) + 1));
            } else {
                video.setIs_like(0);
                video.setLikes(String.valueOf(Long.parseLong(video.getLikes()) - 1));
            }
            // The views change only when a stored like record exists; otherwise the counter and
            // selection stay as bound.
            tvZan.setSelected(video.getIs_like() == 1);
            tvZan.setText(CountFormatter.format(video.getLikes()));
        }
    }
}
