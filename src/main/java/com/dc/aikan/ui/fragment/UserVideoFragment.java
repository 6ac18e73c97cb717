/*
 * Lists one user's videos one per row in a vertical pull-to-refresh list, and fetches 20 per page
 * from the server. The user id comes in through newInstance's arguments and is read in initViews,
 * which also shows the loading state. lazyLoad then wires the refresh layout and the list and
 * makes the first request. loadVideos is shared by the first load, refresh, load-more and retry.
 * The page field is the state they share: refresh and retry reset it to 1, and each page that
 * brings rows advances it.
 */
package com.dc.aikan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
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
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserVideoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public VideoListAdapter2 adapter;

    /**
     * Handed to the adapter in setupRecycler and changed in place by loadVideos before it calls
     * notifyDataSetChanged.
     */
    public List<VideoEntity> videoList = new ArrayList<>();
    public String userId;
    /**
     * Next page to request, counted from 1.
     */
    public int page = 1;


    /**
     * The "userid" key must match the one initViews reads.
     */
    public static UserVideoFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        UserVideoFragment fragment = new UserVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        userId = getArguments().getString("userid");

        showLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void lazyLoad() {
        // The views are wired first because the callbacks of loadVideos finish refreshLayout and
        // notify adapter.
        setupRefresh();
        setupRecycler();
        loadVideos();
    }

    public final void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // No item animations, so full-list notifies redraw the rows without animating them.
        recyclerView.setItemAnimator(null);

        adapter = new VideoListAdapter2(videoList,1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.ivPicture);
                // The detail screen opens only when the row's ivPicture view is found.
                if (imageView != null) {
                    VideoDetailActivity.start(getActivity(), imageView, item, position, false);
                }
            }
        });
    }


    public final void loadVideos() {
        // Current page with 20 rows per page; the value 1 and the user id complete the query.
        ApiRequests.getUserVideos(page, 20, 1, userId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // This comes before parsing, so the loading state is replaced whatever the answer
                // holds.
                showContent();
                try {
                    JSONObject json = new JSONObject(data);
                    int state = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, state)) {
                        List<VideoEntity> newData = JsonParser.parseList(json.optString("list"), VideoEntity.class);
                        // On page 1 the old rows are cleared so a refresh or retry replaces them
                        // instead of appending.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // An empty list shows the empty state and finishes the refresh. An empty
                        // later page stops load-more. Both return before the finish calls below.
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
                    // A parse failure switches to the error state. The finish calls below still
                    // run.
                    showError();
                }

                // Reached after a rejected status, a parse failure or a page with rows. Both
                // finish calls run because this method answers a refresh and a load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
                // page is not changed, so a later load-more asks for the same page again.
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    public final void setupRefresh() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before the request so that the success path clears the old rows.
                page = 1;
                loadVideos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadVideos();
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
        loadVideos();
    }
}
