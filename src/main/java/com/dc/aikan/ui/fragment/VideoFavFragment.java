/*
 * Shows favourites of one kind, chosen by the type argument, in a vertical pull-to-refresh list
 * where a row can be swiped away to remove it on the server. Loading uses the same page scheme as
 * the user video lists: 20 rows per page, with page as the shared counter. A swipe runs in steps.
 * onItemSwipeStart remembers the row in swipedItem, and clearView, given position -1 once the row
 * has left the list, hands it to removeFavorite. A failed removal, an event with code 20, a
 * refresh or a retry each reload the list from page 1.
 */
package com.dc.aikan.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter2.VideoListAdapter2;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.IdFlagStore;
import app.util.json.JsonParser;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoFavFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    public VideoListAdapter2 adapter;
    public List<VideoEntity> videoList = new ArrayList<>();
    /**
     * Read from the arguments and passed both to the adapter and to the request. A value of 3
     * changes which entity a click opens and which request removes a row.
     */
    public int type;
    public int page = 1;
    /**
     * The row is captured when the swipe starts, because clearView gets position -1 for a removed
     * row and cannot look it up there.
     */
    public VideoEntity swipedItem;
    /**
     * Used where the server's success answer to a removal is not acted on. A failure is shown and
     * the list reloaded, since the swiped row has already left it.
     */
    public ApiCallback removalCallback = new ApiCallback() {
        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void onError(ApiException exception) {
            // The server's message is shown, then the list reloads from page 1.
            ToastUtils.showShort(exception.message);
            page = 1;
            loadFavorites();
        }
    };


    /**
     * initViews reads type back with a default of 0 if the key is missing.
     */
    public static VideoFavFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        VideoFavFragment fragment = new VideoFavFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        type = getArguments().getInt("type", 0);

        showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void lazyLoad() {
        // The refresh layout and the list are wired before the first request, whose callbacks use
        // both.
        setupRefresh();
        setupRecycler();
        loadFavorites();
    }


    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                //滑动删除了一个item
                Log.d(tag, "View Swiped: " + pos);
            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(tag, "view swiped start: " + pos);
                // pos is still the row's index in the adapter at this point, before the row is
                // removed.
                swipedItem = adapter.getItem(pos);
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                Log.d(tag, "View reset: " + pos);
                // a position of -1 means the item was swiped out of the list
                if (pos == -1) {
                    // Guards the case where no swipe start was seen.
                    if (swipedItem != null) {
                        removeFavorite(swipedItem);
                    }
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // Fills the canvas with the red colour, then draws white 16dp anti-aliased text
                // 12dp from the left edge.
                canvas.drawColor(ContextCompat.getColor(context, R.color.home_tab_red));
                Paint paint = new Paint();
                paint.setColor(ColorUtils.getColor(R.color.white));
                paint.setTextSize(SizeUtils.dp2px(16.0F));
                paint.setAntiAlias(true);
                int height = SizeUtils.getMeasuredHeight(viewHolder.itemView);
                // The baseline sits halfway between the row height and the text size. For example,
                // if SizeUtils.dp2px(16.0F) is 48 and the row is 200 tall, the text is drawn at (48 + 200) / 2
                // = 124.
                canvas.drawText("滑动删除", SizeUtils.dp2px(12.0F), (SizeUtils.dp2px(16.0F) + height) / 2, paint);
            }
        };
        adapter = new VideoListAdapter2(videoList,type);
        // Swiping is turned on and the listener is set on the draggable module before the adapter
        // is attached to the view.
        adapter.getDraggableModule().setSwipeEnabled(true);
        adapter.getDraggableModule().setOnItemSwipeListener(onItemSwipeListener);
        // START | END lets a row be swiped away in either horizontal direction.
        adapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.ivPicture);
                if (imageView != null) {
                    // For type 3, the row's nested video_info entity is opened instead of the row
                    // itself.
                    if (type == 3) {
                        item = item.getVideo_info();
                    } else if (!TextUtils.isEmpty(item.getVideoid())) {
                        //视频收藏就id
                        item.setId(item.getVideoid());
                        // Otherwise, when videoid is present, it is copied into id and the
                        // favourite flag is set to 1 on that row's entity before it is opened.
                        item.setIs_fav(1);
                    }
                    VideoDetailActivity.start(getActivity(), imageView, item, position, false);
                }
            }
        });
    }


    public final void loadFavorites() {
        // type is passed through as the kind of favourite, with 20 rows per page.
        ApiRequests.getFavoriteVideos(page, 20, type, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                showContent();
                try {
                    JSONObject json = new JSONObject(data);
                    int state = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, state)) {
                        List<VideoEntity> newData = JsonParser.parseList(json.optString("list"), VideoEntity.class);
                        // Page 1 means a first load, refresh, retry or reload after a failed
                        // removal, so the old rows are dropped.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // An empty list shows the empty state and ends the refresh. An empty later
                        // page stops load-more. Both return before the finish calls below.
                        if (videoList.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            return;
                        } else if (newData.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            // For example, page 1 with 20 rows moves page to 2. An empty page 2
                            // ends load-more and leaves page at 2.
                            page++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the error state, and both finish calls below still
                    // run.
                    showError();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
                // page is left unchanged on a request error.
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Called from clearView after the swiped row has left the list. Nothing is put back locally,
     * so only a reload brings the row back.
     */
    public final void removeFavorite(VideoEntity item) {
        if (type == 3) {
            // For type 3 the row's compilation id is sent instead of its video id. The shared
            // callback ignores success and reloads on failure.
            ApiRequests.favoriteCompilation(item.getCompilationid(), false, removalCallback);
        } else {
            ApiRequests.favoriteVideo(item.getVideoid(), false, new ApiCallback() {
                @Override
                public void onSuccess(String data) {
                    // The local favourite flag is cleared only on success, so a failed request
                    // leaves it set.
                    IdFlagStore.unmarkFavorite(item.getVideoid());
                }

                @Override
                public void onError(ApiException exception) {
                    // The swiped row has already left the list: the failure is shown and the list
                    // reloaded, so the favourite the server kept comes back.
                    removalCallback.onError(exception);
                }
            });
        }
    }


    public final void setupRefresh() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that the success path replaces the rows.
                page = 1;
                loadFavorites();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Fetches the page left by the last successful load.
                loadFavorites();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reloads from the first page.
        page = 1;
        loadFavorites();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onEventMessage(EventMsg msg) {
        super.onEventMessage(msg);
        // Only an event with code 20 reloads from page 1. A null message or any other code only
        // reaches the base class.
        if (msg!=null&&msg.getCode() == 20) {
            page = 1;
            loadFavorites();
        }
    }
}
