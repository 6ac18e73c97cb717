/*
 * Shows a two-column, paged grid of cinema items fetched with ApiRequests.getCinemaList, with
 * pull-to-refresh and load-more from a SmartRefreshLayout. initData reads the integer "type"
 * extra, picks the title and sets up the refresh layout and grid, and initListener starts the
 * first load. loadData is the single fetch path for both gestures. The shared page counter decides
 * whether results replace or extend list, and it advances only after a success status. Tapping a
 * cell opens the detail screen for that item.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import com.dc.aikan.model.CinemaEntity;
import app.adapter2.CinemaTwoColumnAdapter;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.dc.aikan.view.RecycleGridDivider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 猜你喜欢
 */
public class GuessLikeActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Builds the launch intent. initData reads the "type" extra back: 222 selects the hot-play
     * title and request arguments, and any other value goes to the request unchanged.
     */
    public static Intent createIntent(Context con, int type) {
        Intent intent = new Intent(con, GuessLikeActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    public CinemaTwoColumnAdapter adapter;
    /**
     * Collects the loaded pages in order and is the list given to the adapter in initRecycler.
     */
    public List<CinemaEntity> list = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and each successful
     * load advances it.
     */
    public int page = 1;
    public int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarBackground();
        // Defaults to 0 when the extra is absent, and that 0 is then sent to the request as is.
        type = getIntent().getIntExtra("type", 0);
        if (type == 222) {
            setTitle(getStringRes(R.string.title_hot_play));
        } else {
            setTitle(getStringRes(R.string.home_guess_like));
        }

        // Sets up the refresh layout and grid that loadData's callbacks finish and update.
        initRefresh();
        initRecycler();
    }

    @Override
    public void initListener() {
        loadData();
    }

    public final void loadData() {
        showLoading();
        // For type 222 the call sends 0 and "1", otherwise it sends type itself and "2". Every
        // call asks for 20 items of the current page.
        ApiRequests.getCinemaList(
                type == 222 ? 0 : type,
                null,
                type == 222 ? "1" : "2",
                null,
                page,
                20,
                new ApiCallback() {
                    @Override
                    public void onSuccess(String resultJson) {
                        dismissLoading();
                        try {
                            JSONObject obj = new JSONObject(resultJson);
                            int code = obj.optInt("status");
                            // A non-success status leaves list and page unchanged, so the next
                            // gesture asks for the same page again.
                            if (CinemaFormatter.isSuccessCode(activity, code)) {
                                List<CinemaEntity> pageCinemas = JsonParser.parseList(obj.optString("list"), CinemaEntity.class);
                                // Page 1 means a first load or a refresh, so old items are
                                // dropped; later pages append to what is already shown.
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(pageCinemas);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                page++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // These calls sit outside the try, so the header and footer stop spinning
                        // even when parsing throws or the status is rejected.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Caps paging at three pages. For example, after pages 1, 2 and 3 load
                        // successfully, page is 4 and load-more reports no more data.
                        if (page > 3) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                        dismissLoading();
                        // Passing false marks the gesture as failed in the indicators; page is not
                        // touched, so a retry requests the same page.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    public final void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset makes the next successful response clear list before adding, instead
                // of appending to it.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page the counter currently holds, which is the one after the
                // last success.
                loadData();
            }
        });
    }

    public final void initRecycler() {
        // Two vertical columns, with a divider 2dp wide between cells.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecycleGridDivider divider = new RecycleGridDivider(SizeUtils.dp2px(2.0F));
        recyclerView.addItemDecoration(divider);

        adapter = new CinemaTwoColumnAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter at the tapped position and passed to the
                // shared navigator to open its detail screen.
                CinemaEntity item = (CinemaEntity) adapter.getItem(position);
                ActivityNavigator.startDetailActivity(activity, item);
            }
        });
    }
}
