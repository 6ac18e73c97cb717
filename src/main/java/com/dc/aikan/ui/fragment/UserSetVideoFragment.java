/*
 * Shows one user's videos as a paged list, always requested with type 3 and 20 items a page,
 * without a user header and with only a row-click handler. lazyLoad sets up the refresh layout and
 * the list before the first load. Refresh resets page to 1 so the reply replaces videoList, and
 * load-more appends the next page. A row click opens the detail screen with the row's picture
 * view. Paging keeps the same page counter rules as UserCircleFragment.
 */
package com.dc.aikan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.fragment.BaseFragment;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.UserVideoSetAdapter;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserSetVideoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Built into the adapter; loadVideos clears it on page 1 and appends each page's items.
     */
    public List<VideoEntity> videoList = new ArrayList<>();
    /**
     * Next page to fetch: reset to 1 on refresh and advanced only after a page that returned
     * items.
     */
    public int page = 1;
    public UserVideoSetAdapter adapter;
    public String userId;

    /**
     * Stores userId under the "userid" key that initViews reads back.
     */
    public static UserSetVideoFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userid", userId);
        UserSetVideoFragment fragment = new UserSetVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Both setups must run before loadVideos, whose callback uses refreshLayout and notifies
        // the adapter.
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
        userId = getArguments().getString("userid");
        // The loading view stays until a reply reaches showContent or showError.
        showLoading();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        adapter = new UserVideoSetAdapter(videoList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                final VideoEntity item = (VideoEntity) adapter.getItem(position);
                // The picture view of the clicked row goes to the detail screen as the shared
                // view; if that view is not found, nothing opens.
                ImageView videoView = (ImageView) adapter.getViewByPosition(position, R.id.ivPicture);
                if (videoView != null) {
                    VideoDetailActivity.start(getActivity(), videoView, item, position, false);
                }
            }
        });
    }


    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the reply replace the list; load-more leaves page as
                // it is and appends.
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

    public final void loadVideos() {
        // Type 3 is fixed here, while UserCircleFragment passes its own type argument.
        ApiRequests.getUserVideos(page, 20, 3, userId, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // showContent runs on every successful reply before the status is checked; a
                // failed status or a parse error keeps the current list and only ends the refresh
                // states.
                showContent();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    boolean success = CinemaFormatter.isSuccessCode(context, status);
                    if (success) {
                        List<VideoEntity> newData = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Same outcomes as UserCircleFragment.loadVideos. An empty list shows the
                        // empty view. An empty later page ends load-more and keeps page. Otherwise page
                        // advances before the finish calls below.
                        if (videoList.size() == 0) {
                            showEmpty();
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
                    e.printStackTrace();
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onError(ApiException e) {
                // A request failure shows the error view and ends both refresh states with page
                // unchanged.
                e.printStackTrace();
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
