/*
 * Shows a paged, refreshable list of videos for one content type and handles actions on each row.
 * newInstance stores the type in the arguments, initViews reads it into contentType, and lazyLoad
 * builds the refresh layout and the list before fetching page 1; loadVideos fills videoList, which
 * is the list handed to the adapter. Row clicks pass the row's player to VideoDetailActivity or
 * send favourite, follow and like requests, which change the entity only on success and then
 * redraw. Playback is stopped when the playing row scrolls off screen or the fragment is hidden,
 * and event-bus messages reload, remove or redraw rows.
 */
package com.dc.aikan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.adapter2.HomeVideoAdapter;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.IdFlagStore;
import app.util.json.JsonParser;
import video.player.state.VideoStateHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeChildFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Null until lazyLoad calls initRecyclerView, which is why setUserVisibleHint, onResume and
     * several event branches test it first.
     */
    public HomeVideoAdapter adapter;
    /**
     * loadVideos clears and appends to this list rather than replacing it, and the event handlers
     * use its indexes as adapter positions, so its order must match the rows.
     */
    public List<VideoEntity> videoList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. It goes back to 1 on pull-to-refresh, retry and event
     * 18, and is incremented only after a non-empty page arrives: after pages 1 and 2 load with 20
     * items each it is 3, and a refresh resets it so the next success clears the list.
     */
    public int page = 1;
    /**
     * Created on the first ivMore click and reused afterwards; its listener is installed once, so
     * the callbacks work from the entity and position the pop reports, not from the row that first
     * created it.
     */
    public SharePop sharePop;

    /**
     * Sent with every list request; 0 when the arguments lack the "type" key.
     */
    public int contentType;

    /**
     * The type travels in the fragment arguments rather than a field, so it is still available
     * after the framework recreates the fragment.
     */
    public static HomeChildFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Restarting at page 1 makes the next successful load clear the list before adding rows.
        this.page = 1;
        this.loadVideos();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; the default 0 applies only when the bundle lacks
        // the key.
        contentType = getArguments().getInt("type", 0);

        initStatusLayout();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {
        // Both the refresh layout and the adapter must exist before loadVideos, because its
        // callbacks notify adapter and finish refreshLayout.
        initRefreshLayout();
        initRecyclerView();
        loadVideos();
    }

    @Override
    public void onInvisible() {

    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        recyclerView.setItemAnimator(null);

        adapter = new HomeVideoAdapter(videoList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (GSYVideoManager.instance().getPlayPosition() < 0) {
                    return;
                }
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visiblePosition = llm.findFirstVisibleItemPosition();
                int lastVisiblePosition = llm.findLastVisibleItemPosition();

                // Only plays whose tag is "HomeVideoAdapter" are stopped, and only when their
                // position is outside the visible range: with rows 3 to 5 visible and playPosition
                // 1, 1 < 3, so the player is released.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                // 正在播放的项滑出可见区域时停止播放
                if (GSYVideoManager.instance().getPlayTag().equals("HomeVideoAdapter")
                        && (playPosition < visiblePosition || playPosition > lastVisiblePosition)) {

                    // Full-screen playback is left running even when its row has scrolled away.
                    if (GSYVideoManager.isFullState((Activity) context)) {
                        return;
                    }

                    // After the release, every row is rebound so that none keeps showing the
                    // released player's state.
                    GSYVideoManager.releaseAllVideos();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // 单独处理某些点击事件
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Nothing happens if the row's videoView is not attached (getViewByPosition
                // returns null). The player is remembered and set as the manager's last listener
                // before VideoDetailActivity.start receives it.
                VideoEntity videoEntity = (VideoEntity) adapter.getItem(position);
                SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) adapter.getViewByPosition(position, R.id.videoView);
                if (gsyVideoPlayer != null) {
                    VideoStateHolder.rememberPlayer(gsyVideoPlayer);
                    gsyVideoPlayer.getGSYVideoManager().setLastListener(gsyVideoPlayer);
                    VideoDetailActivity.start(getActivity(), gsyVideoPlayer, videoEntity, position, false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                VideoEntity videoEntity = (VideoEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ivMore:
                        if (HomeChildFragment.this.sharePop == null) {
                            HomeChildFragment.this.sharePop = new SharePop(context);
                            HomeChildFragment.this.sharePop.setOnPopItemClickListener(new SharePop.OnPopItemClickListener() {
                                @Override
                                public void onVideoDeleted(VideoEntity videoEntity, int position) {
                                    if (HomeChildFragment.this.adapter != null) {
                                        VideoEntity videoEntityAdp = HomeChildFragment.this.adapter.getItem(position);
                                        if (videoEntityAdp != null) {
                                            // Removes the row only if the adapter item at that
                                            // position still has the deleted video's id, so a list
                                            // that changed since the pop opened is not altered at
                                            // the wrong row.
                                            if (videoEntity.getId().equals(videoEntityAdp.getId())) {
                                                HomeChildFragment.this.adapter.remove(videoEntityAdp);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFavOrFollowChanged(VideoEntity videoEntity, int position) {
                                    if (HomeChildFragment.this.adapter != null) {
                                        HomeChildFragment.this.adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // Rebinding on every click points the reused pop at the row just clicked.
                        sharePop.bindVideo(videoEntity, position);
                        sharePop.showAtBottom();
                        break;
                    case R.id.ivAvatar:
                    case R.id.tvNickname:
                        ActivityNavigator.openUserInfo(context, videoEntity.getUserid());
                        break;
                    case R.id.tvFollow:
                        clickFollow(videoEntity, position);
                        break;
                    case R.id.ly_zan:
                        if (UserSession.requireLogin()) {
                            clickZan(videoEntity, position);
                        }
                        break;
                    case R.id.ly_fav:
                        clickFav(videoEntity, position);
                        break;
                    case R.id.ly_vote:
                        // Voting only shows a toast; no request is sent.
                        showToast(getResString(R.string.text_vote_notstarted));
                        break;
                    case R.id.ly_comment:
                        SampleCoverVideo gsyVideoPlayer = (SampleCoverVideo) adapter.getViewByPosition(position, R.id.videoView);
                        if (gsyVideoPlayer != null) {
                            VideoStateHolder.rememberPlayer(gsyVideoPlayer);
                            gsyVideoPlayer.getGSYVideoManager().setLastListener(gsyVideoPlayer);
                            // Same flow as the row click, except the last argument is true.
                            VideoDetailActivity.start(getActivity(), gsyVideoPlayer, videoEntity, position, true);
                        }
                        break;
                }
            }

        });
    }


    /**
     * Toggles favourite: is_fav 0 requests adding, anything else requests removal. Local state
     * changes only on success, and a failure is just logged. The video id is recorded with
     * markFavorite/unmarkFavorite, while clickFollow uses the followed-user set keyed by user id; keep
     * that pairing.
     */
    public final void clickFav(VideoEntity videoEntity, int position) {
        // A null entity returns without sending a request.
        if (videoEntity == null) return;
        // Captured for the callback: is_fav 0 gives true, so on success is_fav becomes 1 and the
        // video id is marked; any other value gives false and unmarks it.
        boolean isFav = videoEntity.getIs_fav() == 0;
        ApiRequests.favoriteVideo(videoEntity.getId(), isFav, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // 更新本地状态
                if (isFav) {
                    videoEntity.setIs_fav(1);
                    IdFlagStore.markFavorite(videoEntity.getId());
                } else {
                    videoEntity.setIs_fav(0);
                    IdFlagStore.unmarkFavorite(videoEntity.getId());
                }
                // 刷新列表项
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Follows when is_fans is 0 and unfollows otherwise, by user id. On success it flips is_fans
     * and updates IdFlagStore's followed-user set, which setUserVisibleHint and onResume test,
     * then redraws every row rather than only the clicked one; a failure is only logged.
     */
    public final void clickFollow(VideoEntity videoEntity, int position) {
        boolean isFollow = videoEntity.getIs_fans() == 0;
        ApiRequests.followUser(
                videoEntity.getUserid(),
                isFollow,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (isFollow) {
                            videoEntity.setIs_fans(1); // 注意：这里用is_fans，不是is_follow
                            IdFlagStore.markUserFollowed(videoEntity.getUserid());
                        } else {
                            videoEntity.setIs_fans(0); // 注意：这里用is_fans，不是is_follow
                            IdFlagStore.unmarkUserFollowed(videoEntity.getUserid());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * The caller invokes this only after UserSession.requireLogin passes. The request carries the
     * session mobile and the video id. On success is_like flips and the likes string moves by one:
     * "120" becomes "121" on a like and "119" on an unlike.
     */
    public final void clickZan(VideoEntity videoEntity, int position) {
        boolean isLike = videoEntity.getIs_like() == 0;
        ApiRequests.likeVideo(UserSession.getMobile(), videoEntity.getId(), isLike, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLike) {
                    videoEntity.setIs_like(1);
                    videoEntity.setLikes(String.valueOf(Long.parseLong(videoEntity.getLikes()) + 1));
                } else {
                    videoEntity.setIs_like(0);
                    videoEntity.setLikes(String.valueOf(Long.parseLong(videoEntity.getLikes()) - 1));
                }
                // 刷新该item
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Refresh resets page to 1, but load-more keeps page as advanced by the last success, so it
     * asks for the following page.
     */
    public final void initRefreshLayout() {
        // 设置刷新头部
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        // 设置加载更多尾部
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // 设置刷新事件
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadVideos();
            }
        });
        // 设置加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                loadVideos();
            }
        });
    }


    /**
     * Requests 20 items per page for contentType and switches to the content view before parsing
     * any result.
     */
    public final void loadVideos() {

        ApiRequests.getUploadedVideos(page, 20, contentType, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                showContent();
                try {
                    JSONObject root = new JSONObject(result);
                    int status = root.optInt("status");
                    // A status that isSuccessCode rejects skips the list update but still reaches
                    // finishRefresh and finishLoadMore, as does any exception thrown while
                    // parsing.
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        String dataStr = root.optString("list"); // 从 "list" 提取
                        // This local list shadows the field, which is why the field is written as
                        // HomeChildFragment.this.videoList below.
                        List<VideoEntity> videoList = JsonParser.parseList(dataStr, VideoEntity.class);
                        // Clearing only on page 1 makes refresh replace the rows and load-more
                        // append to them. The clear comes after a successful parse, so a result
                        // that fails to parse leaves the old rows in place.
                        if (page == 1) {
                            HomeChildFragment.this.videoList.clear();
                        }
                        HomeChildFragment.this.videoList.addAll(videoList);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                        // Three outcomes: no items at all shows the empty state; an empty page
                        // calls finishLoadMoreWithNoMoreData(); otherwise page advances. The first two return before finishRefresh() and
                        // finishLoadMore().
                        if (HomeChildFragment.this.videoList.size() == 0) {
                            showEmpty();
                            return;
                        } else {
                            if (videoList.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                page++;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {

                // page is not changed, so a later load-more asks for the same page again, while
                // onRetry starts over from page 1.
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment calls GSYVideoManager.releaseAllVideos(). Showing it rebinds rows only while the followed-user
        // set is non-empty, and adapter is null until lazyLoad has run.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        } else {
            if (adapter != null && IdFlagStore.getFollowedUserIds().size() != 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same rule as on becoming visible: rebind only if followed-user ids exist.
        if (adapter != null && IdFlagStore.getFollowedUserIds().size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Handles six codes and ignores others: 18 reloads from page 1, 24 removes the first row whose
     * id equals the message data, 20 and 22 redraw that row, 23 updates a comment count and 21
     * redraws every row. The data is cast directly, to String for 24, 20 and 22 and to Intent for
     * 23.
     */
    @Override
    public void onEventMessage(EventMsg msg) {
        super.onEventMessage(msg);
        if (msg == null) return;

        switch (msg.getCode()) {
            case 18:
                page = 1;
                loadVideos();
                break;
            case 24:
                // 删除事件
                String vid = (String) msg.getData();
                if (!TextUtils.isEmpty(vid)) {
                    // The loop index in videoList doubles as the adapter position for removal.
                    for (int i = 0; i < videoList.size(); i++) {
                        VideoEntity ve = videoList.get(i);
                        if (vid.equals(ve.getId())) {
                            if (adapter != null) {
                                adapter.remove(i); // 删除指定位置的项
                                break;
                            }
                        }
                    }
                }
                break;
            case 20:
                // 刷新对应视频项
                String favChangedId = (String) msg.getData();
                if (!TextUtils.isEmpty(favChangedId)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        VideoEntity ve = videoList.get(i);
                        if (favChangedId.equals(ve.getId())) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
                break;
            case 22:
                // 刷新对应视频项
                String likeChangedId = (String) msg.getData();
                if (!TextUtils.isEmpty(likeChangedId)) {
                    for (int i = 0; i < videoList.size(); i++) {
                        VideoEntity ve = videoList.get(i);
                        if (likeChangedId.equals(ve.getId())) {
                            if (adapter != null) {
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
                break;
            case 23:
                // 更新评论数
                Intent intent = (Intent) msg.getData();
                int index = intent.getIntExtra("position", -1);
                String id = intent.getStringExtra("id");
                // The position must be in range and that row must still carry the same id, so a
                // list changed since the detail screen opened is not updated at the wrong row.
                if (index >=0 && videoList.size() > index){
                    VideoEntity ve = videoList.get(index);
                    if (ve.getId().equals(id)){
                        // If the Intent lacks "num", the current count is kept as the default;
                        // with num 5 the row shows 5 comments.
                        ve.setComments_num(intent.getIntExtra("num", ve.getComments_num()));
                        adapter.notifyItemChanged(index);
                    }
                }
                break;
            case 21:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
