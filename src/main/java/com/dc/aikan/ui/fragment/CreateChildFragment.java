/*
 * Shows the user's own videos as a paged, pull-to-refresh list that can be filtered, opened,
 * deleted and re-typed. initViews reads the type argument. lazyLoad then wires the refresh layout
 * and adapter, and reload turns that type into filterType and filterSubType and requests page 1
 * through loadVideoList. loadVideoList is the one fetch path shared by first load, pull-to-refresh
 * (which resets page to 1) and load more (which keeps page); its callback clears or appends
 * videoList and advances page. Row taps open the detail screen, and the delete button confirms and
 * calls deleteVideo. The edit button starts another activity whose result, matched by request code
 * 222, drives changeVideoType.
 */
package com.dc.aikan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.ChosePermissionActivity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.view.RecycleViewDivider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter2.MultiTypeVideoAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateChildFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Created in setupRecyclerView and null until lazyLoad runs, which is why loadVideoList checks
     * it before notifying.
     */
    public MultiTypeVideoAdapter adapter;
    /**
     * Tab type taken from the "type" argument; reload passes it back through setFragmentType.
     */
    public int fragmentType;
    /**
     * Next page to request, starting at 1; reset to 1 by a refresh or by setFragmentType, and
     * advanced only after a page that added rows.
     */
    public int page = 1;
    /**
     * These two filter values go into the request after the two fixed numbers. Both start at -1,
     * so a type outside setFragmentType's switch on the first load still requests with -1 and -1.
     */
    public int filterType = -1;
    public int filterSubType = -1;

    /**
     * Rows shown by the list; handed to the adapter in setupRecyclerView and changed in place by
     * loadVideoList, which then calls notifyDataSetChanged.
     */
    public List<VideoEntity> videoList = new ArrayList<>();


    /**
     * Passes type through the arguments Bundle, which initViews reads back; arguments survive the
     * fragment being recreated.
     */
    public static CreateChildFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CreateChildFragment fragment = new CreateChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Falls back to 9, the type that sets both filters to -1, when the arguments hold no
        // "type".
        fragmentType = getArguments().getInt("type", 9);
    }

    @Override
    public void lazyLoad() {
        // The refresh listeners and the adapter must exist before reload, because the fetch
        // callback finishes the refresh layout and notifies the adapter.
        setupRefresh();
        setupRecyclerView();

        // The loading state lasts until the first response calls showContent or showError.
        showLoading();
        reload();
    }

    @Override
    public void onInvisible() {

    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // With no item animator, notifyItemChanged after a type change redraws the row without the
        // change animation.
        recyclerView.setItemAnimator(null);
        // Divider 8 dp thick, converted to pixels for this screen, drawn in #EAEBEC between rows.
        RecycleViewDivider dividerLine = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8.0F), Color.parseColor("#EAEBEC"));
        recyclerView.addItemDecoration(dividerLine);

        adapter = new MultiTypeVideoAdapter(videoList);
        recyclerView.setAdapter(adapter);
        // The fragment itself handles both whole-row taps and taps on child views such as
        // btnDelete and btnEdit.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    public final void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting page to 1 makes the success callback clear videoList before adding the
                // fresh rows.
                page = 1;
                loadVideoList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Keeps the current page, which the last successful load already advanced past the
                // rows shown.
                loadVideoList();
            }
        });
    }

    // Maps the tab type to the request's two filter values; other types keep the previous filters
    public void setFragmentType(int mType) {
        this.fragmentType = mType;
        switch (mType) {
            case 1:
                filterType = 1;
                filterSubType = -1;
                break;
            case 2:
                filterType = 0;
                filterSubType = -1;
                break;
            case 3:
                filterType = 2;
                filterSubType = -1;
                break;
            case 4:
                filterType = -1;
                filterSubType = 0;
                break;
            case 9:
                filterType = -1;
                filterSubType = -1;
                break;
        }
        // Every type change restarts from page 1, so the old filter's rows are replaced when the
        // response arrives.
        page = 1;
        loadVideoList();
    }

    public final void reload() {
        // Re-applies the current type, which derives the filters again and loads page 1.
        setFragmentType(fragmentType);
    }

    public final void loadVideoList() {
        // Requests the current page with the fixed values 20 and 12 and the current filters.
        ApiRequests.getMyVideos(page, 20, 12, filterType, filterSubType, new ApiCallback(context) {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // videoList and page are left as they were, so a failed refresh keeps the earlier
                // rows.
                showError();
                // Both finishRefresh() and finishLoadMore() are called, as at the end of onSuccess, since either a refresh
                // or a load more may have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String s) {
                // showContent runs before parsing, so the content view shows even when the status
                // fails or the body can't be parsed; an empty list switches to showEmpty below.
                showContent();
                try {
                    // A body that isn't a JSON object throws into the catch below.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    // A non-success status leaves the list unchanged and falls through to finishRefresh() and
                    // finishLoadMore().
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        // Rows are parsed as VideoEntity objects from the "list" field.
                        List<VideoEntity> newData = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        // Page 1 replaces the rows only once a successful response is in hand, so
                        // the old list stays visible during the request.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // An empty list overall shows the empty state and finishes the refresh and load
                        // more. A later page that adds nothing calls finishLoadMoreWithNoMoreData() and
                        // leaves page unchanged. Both paths return early.
                        if (videoList.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        } else {
                            if (newData.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                // Example: a first load returning 20 rows moves page from 1 to 2;
                                // a load more that then returns 0 rows stops at
                                // finishLoadMoreWithNoMoreData, and page stays 2.
                                page++;
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; finishRefresh() and finishLoadMore() still run below.
                    e.printStackTrace();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        VideoEntity entity = (VideoEntity) baseQuickAdapter.getItem(i);
        ImageView imageView = (ImageView) baseQuickAdapter.getViewByPosition(i, R.id.ivPicture);
        if (imageView != null) {
            // Details open only when the row's ivPicture view is found; start gets that view
            // along with the entity and position.
            VideoDetailActivity.start(getActivity(), imageView, entity, i, false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Captured by the dialog callback, which runs after this method returns.
        VideoEntity item = (VideoEntity) baseQuickAdapter.getItem(i);
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnDelete: {
                // Deletion waits for the user to confirm in a two-button dialog; the row position
                // i is passed on to deleteVideo.
                new AppDialog(context, "确定删除该内容?", null, new AppDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        deleteVideo(item, i);
                    }
                }).showDoubleButtons();
                break;
            }
            case R.id.btnEdit: {
                // Sends the row's current view_type and its position; request code 222 is what
                // onActivityResult checks to route the result to changeVideoType.
                startActivityForResult(ChosePermissionActivity.createIntentWithPosition(context, item.getView_type(), i), 222);
                break;
            }
            default:
                break;
        }
    }

    // Status 999 deletes the video; on success the row is removed from the list
    public final void deleteVideo(VideoEntity item, int position) {
        // An error is only logged and the row stays. adapter.remove finds the row by the item
        // object rather than by position, so rows shifted by earlier removals still resolve
        // correctly.
        ApiRequests.setVideoStatus(item.getId(), 999, new ApiCallback(context) {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                adapter.remove(item);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 222 is acted on; a cancelled edit leaves the row
        // unchanged.
        if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Missing extras give type 0 and position -1, and the -1 makes changeVideoType
                // return without sending a request.
                int type = data.getIntExtra("activity_type", 0);
                int position = data.getIntExtra("position", -1);

                changeVideoType(type, position);
            }
        }
    }

    public final void changeVideoType(int type, int position) {
        if (position < 0) return;

        // The item is looked up by position when the result arrives and captured for the callback.
        VideoEntity item = adapter.getItem(position);
        ApiRequests.setVideoStatus(item.getId(), type, new ApiCallback(context) {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                // The local entity changes only after the server accepts the new type, and then
                // only that row is redrawn; an error is only logged.
                item.setView_type(type);
                adapter.notifyItemChanged(position);
            }
        });
    }
}
