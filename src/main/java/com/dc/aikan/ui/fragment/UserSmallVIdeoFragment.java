/*
 * Lists one user's videos in a three-column grid inside a pull-to-refresh layout, and fetches them
 * from the server 15 at a time. newInstance stores the user id in the arguments, and initViews
 * reads it back and shows the loading state. lazyLoad then wires the refresh layout and the grid
 * before it makes the first request. loadVideos serves the first load, pull-to-refresh, load-more
 * and retry alike. The page field is the state they share: refresh and retry set it back to 1, and
 * it moves on after each page that brings rows.
 */
package com.dc.aikan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.view.RecycleGridDivider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter2.VideoGridAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserSmallVIdeoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public VideoGridAdapter adapter;

    /**
     * Given to the adapter in setupRecycler and changed in place by loadVideos, which then calls
     * notifyDataSetChanged on that adapter.
     */
    public List<VideoEntity> videoList = new ArrayList<>();
    public String userId;
    /**
     * Next page to request, counted from 1.
     */
    public int page = 1;


    /**
     * initViews reads the id back under the same "userid" key, so a fragment created without these
     * arguments would get null from getArguments().
     */
    public static UserSmallVIdeoFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        UserSmallVIdeoFragment fragment = new UserSmallVIdeoFragment();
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
        // The refresh layout and the grid are wired before loadVideos, because its callbacks
        // finish refreshLayout and notify adapter.
        setupRefresh();
        setupRecycler();
        loadVideos();
    }

    public final void setupRecycler() {
        // Three spans give rows of three cells.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        RecycleGridDivider divider = new RecycleGridDivider(
                SizeUtils.dp2px(2.0F));
        // The check stops a second divider from stacking on the first if setupRecycler runs again
        // on the same view.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(divider);
        // Item animations are off, so each full notifyDataSetChanged redraws the rows without
        // animating them.
        recyclerView.setItemAnimator(null);

        adapter = new VideoGridAdapter(videoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoEntity item = (VideoEntity) adapter.getItem(position);
                ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.ivPicture);
                // A click on a row where no ivPicture view is found does nothing.
                if (imageView != null) {
                    VideoDetailActivity.start(getActivity(), imageView, item, position, false);
                }
            }
        });
    }


    public final void loadVideos() {
        // Requests the current page with 15 rows per page; the value 2 and the user id complete
        // the query.
        ApiRequests.getUserVideos(page, 15, 2, userId, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // This runs before parsing, so a rejected status or bad JSON still replaces the
                // loading state.
                showContent();
                try {
                    JSONObject json = new JSONObject(data);
                    int state = json.optInt("status");
                    // If the helper rejects the status, the list update is skipped, page keeps its
                    // value and the finish calls below still run.
                    if (CinemaFormatter.isSuccessCode(context, state)) {
                        List<VideoEntity> newData = JsonParser.parseList(json.optString("list"), VideoEntity.class);
                        // Page 1 means a first load, refresh or retry, so the old rows are dropped
                        // and the answer replaces them instead of being appended.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // No rows at all shows the empty state and finishes the refresh. An empty
                        // later page marks the end so load-more stops. Both paths return before the
                        // finish calls below.
                        if (videoList.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            return;
                        } else if (newData.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        } else {
                            // For example, if page 1 brings 15 rows, page moves to 2. If page 2
                            // then brings no rows, load-more is ended and page stays 2 until a
                            // refresh.
                            page++;
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged here, so the content state stays and both
                    // finish calls below still run.
                    e.printStackTrace();
                }

                // Both finish calls are made because the same method answers a refresh and a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
                // A request error shows the error state and leaves page as it was.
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
                // Uses page as the last successful load left it, so the next page is fetched.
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
        // Retry starts again from the first page, and the answer replaces whatever rows are left.
        page = 1;
        loadVideos();
    }
}
