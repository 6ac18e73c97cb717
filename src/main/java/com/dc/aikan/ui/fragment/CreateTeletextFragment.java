/*
 * Shows the user's own videos as a paged list and lets each row be deleted or have its view type
 * changed. The first lazy load sets up the refresh layout and the list, then requests page 1.
 * Pull-to-refresh resets the page to 1, and load-more asks for the current page, which each
 * successful non-empty response moves forward. The fragment owns the videos list and hands that
 * same instance to the adapter, so the screen changes by changing the list and then notifying the
 * adapter. Edit opens a permission chooser with request code 222, and its result sends the row
 * position back to changeVideoType.
 */
package com.dc.aikan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.ChosePermissionActivity;
import com.dc.aikan.view.RecycleViewDivider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.CreateTeletextAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the user's videos page by page, 20 per request, with pull-to-refresh and load-more. Row
 * button clicks arrive in onItemChildClick.
 */
public class CreateTeletextFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    /**
     * Filled in by CreateTeletextFragment_ViewBinding from the inflated layout, so both fields are
     * null until binding has run.
     */
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    private CreateTeletextAdapter adapter;
    /**
     * Next page to request: it starts at 1, refresh sets it back to 1, and it goes up by one only
     * after a success that returned rows.
     */
    public int page = 1;
    /**
     * This same instance backs the adapter, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<VideoEntity> videos = new ArrayList<>();

    public static CreateTeletextFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CreateTeletextFragment fragment = new CreateTeletextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Needs the arguments bundle that newInstance sets, because getArguments() is null for a
        // fragment built any other way; a missing "type" reads as 0.
        int type = getArguments().getInt("type", 0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void lazyLoad() {
        // Both views are set up before the first request so that the response finds an adapter to
        // notify and a refresh layout to finish.
        initRefreshLayout();
        initRecyclerView();
        startLoading();
    }

    @Override
    public void onInvisible() {
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyDataSetChanged and notifyItemChanged redraw rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        // Draws an 8 dp divider in a light grey between rows.
        RecycleViewDivider dividerLine = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8.0F), Color.parseColor("#EAEBEC"));
        recyclerView.addItemDecoration(dividerLine);
        adapter = new CreateTeletextAdapter(videos);
        recyclerView.setAdapter(adapter);
        // Only the child-click listener is attached, so row buttons reach onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                page = 1;
                loadVideos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page already points past the last page loaded, so no change is needed before the
                // request.
                loadVideos();
            }
        });

    }

    private void startLoading() {
        // The loading state stays up until the callback calls showContent, showError or showEmpty.
        showLoading();
        loadVideos();
    }


    private void loadVideos() {
        // Requests 20 items for the current page; the other arguments are passed unchanged.
        ApiRequests.getMyVideos(page, 20, 4, -1, -1, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Content is shown before parsing, so it also stays shown when the status check
                // fails or parsing throws.
                showContent();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        List<VideoEntity> newData = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        // On page 1 the old rows are dropped: a refresh after three pages clears
                        // 60 videos, then adds the new 20.
                        if (page == 1) {
                            videos.clear();
                        }
                        videos.addAll(newData);
                        if (adapter != null) adapter.notifyDataSetChanged();
                        // An empty list after the merge shows the empty state, stops both
                        // indicators and leaves page unchanged.
                        if (videos.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        // A later page that comes back empty ends load-more with no more data, and
                        // page is not moved forward.
                        if (newData.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        // For example, page 2 returning 20 videos sets page to 3 for the next
                        // load-more.
                        page += 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-empty page, a non-success status or a parse exception, so
                // the refresh and load-more indicators are stopped in each of these cases.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                // On failure page is unchanged, so the next refresh or load-more asks for the same
                // page again.
                e.printStackTrace();
                showError();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's video is read from the adapter by its adapter position.
        VideoEntity item = (VideoEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.btnDelete:
                // Asks the user to confirm deletion; deleteVideo runs only when the confirm button
                // is pressed.
                new AppDialog(context, "确定删除该内容?", null, new AppDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        deleteVideo(item, position);
                    }
                }).showDoubleButtons();
                break;
            case R.id.btnEdit:
                // Sends the item's current view type and its row position; onActivityResult later
                // reads a "position" extra from the returned intent.
                Intent intent = ChosePermissionActivity.createIntentWithPosition(context, item.getView_type(), position);
                startActivityForResult(intent, 222);
                break;
        }
    }

    private void deleteVideo(VideoEntity item, int position) {
        // Sets status 999 on the video's id. On success the item is removed by object rather than
        // by index, so rows shifted by earlier removals do not matter.
        ApiRequests.setVideoStatus(item.getId(), 999, new ApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                adapter.remove(item);
            }

            @Override
            public void onError(ApiException exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 222 with RESULT_OK and a non-null intent; other results are
        // ignored.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra("activity_type", 0);
            // A missing position reads as -1, and changeVideoType returns without doing anything
            // for that value.
            int position = data.getIntExtra("position", -1);
            changeVideoType(type, position);
        }
    }

    private void changeVideoType(int type, int position) {
        if (position < 0) return;
        // The item is taken before the request. On success its view_type is updated locally and
        // only that row is redrawn.
        VideoEntity item = adapter.getItem(position);
        ApiRequests.setVideoStatus(item.getId(), type, new ApiCallback(context) {
            @Override
            public void onSuccess(String response) {
                item.setView_type(type);
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }
}
