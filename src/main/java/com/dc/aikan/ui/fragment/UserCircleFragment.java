/*
 * Shows one user's posts as a paged list. loadVideos fetches them 20 at a time with the user id
 * and type from the arguments and fills videoList, which the adapter is built with. lazyLoad wires
 * the refresh layout and the list before the first request. Pull-to-refresh and retry reset page
 * to 1 so the next reply replaces the list, while load-more appends. Row and child clicks open
 * detail screens or toggle favorite, follow and like through the API, posting event codes 20, 21
 * and 22 that onEventMessage handles along with codes 18, 23 and 24. A scroll listener and
 * setUserVisibleHint release the shared video player when its row leaves the screen or the
 * fragment is hidden.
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
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.ui.dialog.SharePop;
import com.dc.aikan.view.video.SampleCoverVideo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.fragment.BaseFragment;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.UserVideoListAdapter;
import app.core.UserSession;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.EventBusHelper;
import app.util.IdFlagStore;
import app.util.json.JsonParser;
import video.player.state.VideoStateHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserCircleFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Built into the adapter in initRecyclerView; loadVideos and the event handlers change it and
     * then notify the adapter, and click positions index into it.
     */
    public List<VideoEntity> videoList = new ArrayList<>();
    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and retry, and is advanced by
     * loadVideos only after a page that returned items.
     */
    public int page = 1;
    public UserVideoListAdapter adapter;
    /**
     * Read from the "userid" argument in initViews, sent with every list request and opened by
     * avatar or nickname clicks.
     */
    public String userId;
    /**
     * Read from the "type" argument, 0 when absent, and passed unchanged to getUserVideos.
     */
    public int type;

    /**
     * Created on the first more-button click and reused afterwards; each click rebinds it to the
     * clicked item and position.
     */
    public SharePop sharePop;

    /**
     * Stores userId and type under the same keys initViews reads back, so a recreated fragment
     * gets the same arguments.
     */
    public static UserCircleFragment newInstance(String userId, int type) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        args.putInt("type", type);
        UserCircleFragment fragment = new UserCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // The loadVideos callback uses refreshLayout and adapter.updateUserInfo without null
        // checks, so both must be set up before the first request.
        initRefreshLayout();
        initRecyclerView();
        loadVideos();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initViews(final View view, Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; this runs before lazyLoad starts any request.
        userId = getArguments().getString("userid");
        type = getArguments().getInt("type", 0);
        // The loading view stays until loadVideos reaches showContent or showError.
        showLoading();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        adapter = new UserVideoListAdapter(videoList, getActivity());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a play position of 0 or more is compared with the visible range.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0) {

                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag()
                            .equals("CircleVideoProvider")
                            && (playPosition < ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()
                            || playPosition > ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition())) {

                        // 正在播放的条目滑出可见区域时释放播放器
                        if (!GSYVideoManager.isFullState((Activity) context)) {
                            // Example: with row 3 playing, rows 5 to 9 visible, the tag matching
                            // and no full-screen player, playback is released and every row is
                            // rebound so the released row redraws.
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });


        // A plain row click passes false as the last argument to the detail screens, while the
        // comment button below passes true for the same flow.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                // Video rows hand the row's own player view to the detail screen, and nothing
                // opens if that view is not found; other types open the teletext detail instead.
                if (item.getType() == VideoEntity.CIRCLE_TYPE_VIDEO) {
                    SampleCoverVideo videoView = (SampleCoverVideo) adapter.getViewByPosition(position, R.id.videoView);
                    if (videoView != null) {
                        // The player is set up with the item's play URL and stored, and the
                        // manager's last listener is pointed at it, before the detail screen
                        // starts.
                        VideoStateHolder.configurePlayer(videoView, item.getPlay_url(), true, "");
                        VideoStateHolder.rememberPlayer(videoView);
                        videoView.getGSYVideoManager().setLastListener(videoView);
                        VideoDetailActivity.start(getActivity(), videoView, item, position, false);
                    }
                } else {
                    ActivityNavigator.openTeletextDetail(context, item, position, false);
                }

            }
        });

        // Follow, favorite and like first pass UserSession.requireLogin, and only a true result
        // sends the request.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                final VideoEntity item = (VideoEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvNickname:
                    case R.id.ivAvatar:
                        // Opens the profile for this fragment's userId, not the item's own user
                        // id.
                        ActivityNavigator.openUserInfo(context, userId);
                        break;
                    case R.id.tvFollow:
                        if (UserSession.requireLogin()) {
                            toggleFollow(item, position);
                        }
                        break;
                    case R.id.ivMore:
                        if (sharePop == null) {
                            sharePop = new SharePop(context);
                            sharePop.setOnPopItemClickListener(new SharePop.OnPopItemClickListener() {
                                @Override
                                public void onFavOrFollowChanged(VideoEntity video, int pos) {
                                    if (UserCircleFragment.this.adapter != null) {
                                        UserCircleFragment.this.adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onVideoDeleted(VideoEntity video, int pos) {
                                    if (UserCircleFragment.this.adapter != null) {
                                        VideoEntity entity = UserCircleFragment.this.adapter.getItem(pos);
                                        // Removal is skipped if the row at pos no longer holds the
                                        // deleted video's id.
                                        if (entity != null && video.getId().equals(entity.getId())) {
                                            UserCircleFragment.this.adapter.remove(entity);
                                        }
                                    }
                                }
                            });
                        }
                        sharePop.bindVideo(item, position);
                        sharePop.showAtBottom();
                        break;
                    case R.id.ly_fav:
                        if (UserSession.requireLogin()) {
                            toggleFavorite(item, position);
                        }
                        break;
                    case R.id.ly_zan:
                        if (UserSession.requireLogin()) {
                            toggleLike(item, position);
                        }
                        break;
                    case R.id.ly_share:
                        showToast("转发");
                        break;
                    case R.id.ly_comment:
                        // Same player hand-off as a row click, but the detail and teletext screens
                        // get true as the last argument.
                        if (item.getType() == VideoEntity.CIRCLE_TYPE_VIDEO) {
                            SampleCoverVideo videoView = (SampleCoverVideo) adapter.getViewByPosition(position, R.id.videoView);
                            if (videoView != null) {
                                VideoStateHolder.configurePlayer(videoView, item.getPlay_url(), true, "");
                                VideoStateHolder.rememberPlayer(videoView);
                                videoView.getGSYVideoManager().setLastListener(videoView);
                                VideoDetailActivity.start(getActivity(), videoView, item, position, true);
                            }
                        } else {
                            ActivityNavigator.openTeletextDetail(context, item, position, true);
                        }
                        break;
                    case R.id.ly_vote:
                        showToast(getStringById(R.string.text_vote_notstarted));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Flips the favorite flag of one item. When is_fav is 0, isFav is true and the request adds a
     * favorite; on success the flag becomes 1, the id is marked in IdFlagStore and code 20 is
     * posted with the id. Removing a favorite sets 0 and unmarks the id. Failures only print the
     * stack trace and leave the item unchanged.
     */
    public final void toggleFavorite(final VideoEntity item, final int position) {
        if (item == null) return;
        final boolean isFav = item.getIs_fav() == 0;

        ApiRequests.favoriteVideo(item.getId(), isFav, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isFav) {
                    item.setIs_fav(1);
                    IdFlagStore.markFavorite(item.getId());
                } else {
                    item.setIs_fav(0);
                    IdFlagStore.unmarkFavorite(item.getId());
                }
                adapter.notifyItemChanged(position);
                EventBusHelper.post(new EventMsg<>(20, item.getId()));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Same flip for following the item's author: is_fans 0 sends a follow and sets 1 on success,
     * any other value sends an unfollow and sets 0. Code 21 carries no data, so onEventMessage
     * rebinds every row.
     */
    public final void toggleFollow(final VideoEntity item, final int position) {
        final boolean isFollow = item.getIs_fans() == 0;
        ApiRequests.followUser(item.getUserid(), isFollow, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isFollow) {
                    item.setIs_fans(1);
                    IdFlagStore.markUserFollowed(item.getUserid());
                } else {
                    item.setIs_fans(0);
                    IdFlagStore.unmarkUserFollowed(item.getUserid());
                }
                adapter.notifyItemChanged(position);
                EventBusHelper.post(new EventMsg<>(21));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * The like toggle also changes the like count string. Example: is_like 0 with likes "41" sends
     * a like, and success stores is_like 1 and likes "42"; undoing from "42" gives "41". The count
     * is parsed as a long.
     */
    public final void toggleLike(final VideoEntity item, final int position) {
        final boolean isLike = item.getIs_like() == 0;
        ApiRequests.likeVideo(UserSession.getMobile(), item.getId(), isLike, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                if (isLike) {
                    item.setIs_like(1);
                    item.setLikes(String.valueOf(Long.parseLong(item.getLikes()) + 1));
                    IdFlagStore.markLiked(item.getId());
                } else {
                    item.setIs_like(0);
                    item.setLikes(String.valueOf(Long.parseLong(item.getLikes()) - 1));
                    IdFlagStore.unmarkLiked(item.getId());
                }
                // Code 22 carries the item id, which onEventMessage uses to find the matching row.
                adapter.notifyItemChanged(position);
                EventBusHelper.post(new EventMsg<>(22, item.getId()));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sets the classic header and footer and wires pull-to-refresh and load-more to loadVideos;
     * the loadVideos callbacks end these refresh and load-more states.
     */
    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, so loadVideos replaces the list. Load-more
                // keeps the current page and appends.
                page = 1;
                loadVideos();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                loadVideos();
            }
        });
    }


    /**
     * Each switch to invisible releases all players, so playback does not go on while the fragment
     * is hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /**
     * Starts again from page 1 so the retried reply replaces the list instead of appending.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        page = 1;
        loadVideos();
    }

    /**
     * Requests the current page of 20 items of this fragment's type for userId. Any successful
     * reply calls showContent first, before the status is checked. A failed status or a parse
     * error leaves the list as it was. When user_info parses, it goes to the adapter on every
     * page.
     */
    public final void loadVideos() {
        ApiRequests.getUserVideos(page, 20, type, userId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                showContent();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    // The context is passed along with the status, and only a true result updates
                    // the list.
                    boolean success = CinemaFormatter.isSuccessCode(context, status);
                    if (success) {

                        UserEntity mUserInfo = JsonParser.parseObject(jsonObject.optString("user_info"), UserEntity.class);
                        if (mUserInfo != null) {
                            adapter.updateUserInfo(mUserInfo);
                        }

                        List<VideoEntity> newData = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        // Page 1 is a first load, refresh or retry, so old rows are dropped before
                        // adding; later pages append. Example: 20 rows plus a page 2 of 20 items
                        // gives 40 rows.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // If the whole list is empty, showEmpty is called, the refresh is finished
                        // and the method returns before the finish calls below. If only this page is
                        // empty, load-more ends with no more data and page is not advanced. Otherwise
                        // page advances (page 2 with 20 items leaves page at 3) and the calls after the try follow.
                        if (videoList.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            return;
                        } else {
                            if (newData.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                page++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a failed status falls through to the finish calls with page
                    // unchanged.
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            // A request failure shows the error view, from which onRetry reloads page 1, and ends
            // both refresh states with page unchanged.
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Rebinds every row after a started activity returns, so rows redraw from the current item
     * fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Codes handled: 18 reloads the header user from UserSession, 20 and 22 rebind the row with
     * the given id, 21 rebinds all rows, 23 changes one row's comment count and 24 removes the row
     * with the given id.
     */
    @Override
    public void onEventMessage(EventMsg event) {
        super.onEventMessage(event);
        if (event != null) {
            switch (event.getCode()) {
                // 用户信息变更
                case 18:
                    UserEntity userInfo = UserSession.getCurrentUser();
                    if (userInfo != null && adapter != null) {
                        adapter.updateUserInfo(userInfo);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // 点赞、收藏状态变更
                case 22:
                case 20:
                    // The data is read as the video id string; only the first row with that id is
                    // rebound, and then the loop stops.
                    String videoId = (String) event.getData();
                    if (!TextUtils.isEmpty(videoId)) {
                        for (int i = 0; i < videoList.size(); i++) {
                            VideoEntity entity = videoList.get(i);
                            if (videoId.equals(entity.getId())) {
                                if (adapter != null) {
                                    adapter.notifyItemChanged(i);
                                }
                                break;
                            }
                        }
                    }
                    break;
                // 关注状态变更
                case 21:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // 评论数变更
                case 23:
                    // The data is an Intent with position, id and num extras. The row changes only
                    // if position lies inside the list and its id equals the extra, and num falls
                    // back to the current count. Example: position 2, matching id and num 7 set
                    // row 2 to 7 comments.
                    Intent intent = (Intent) event.getData();
                    int position = intent.getIntExtra("position", -1);
                    String id = intent.getStringExtra("id");
                    if (position >= 0 && videoList.size() > position) {
                        VideoEntity item = videoList.get(position);
                        if (item.getId().equals(id)) {
                            item.setComments_num(intent.getIntExtra("num", item.getComments_num()));
                            adapter.notifyItemChanged(position);
                        }
                    }
                    break;
                // 删除视频
                case 24:
                    // Removes the first row with that id by index through the adapter; an empty id
                    // changes nothing.
                    String deletedId = (String) event.getData();
                    if (!TextUtils.isEmpty(deletedId)) {
                        for (int i = 0; i < videoList.size(); i++) {
                            VideoEntity entity = videoList.get(i);
                            if (deletedId.equals(entity.getId())) {
                                if (adapter != null) {
                                    adapter.remove(i);
                                }
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
