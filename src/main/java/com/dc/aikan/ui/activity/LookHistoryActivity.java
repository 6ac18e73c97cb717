/*
 * Shows watch-history entries as a vertical list inside a pull-to-refresh layout. initData sets up
 * the refresh handlers and creates the adapter over the cinemas list. initListener then calls
 * loadData, which appends to that list and notifies the adapter. Pull-to-refresh and load-more
 * only close their indicators and do not change the data.
 */
package com.dc.aikan.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.DataBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter2.LookHistoryAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看历史
 */
public class LookHistoryActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * This is the same list object the adapter holds, so adding to it and calling
     * notifyDataSetChanged is how rows appear.
     */
    public List<CinemaEntity> cinemas = new ArrayList<>();
    public LookHistoryAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setTitleBarBackground();

        int pageType = getIntent().getIntExtra("type", 0);
        setTitle(getStringRes(R.string.mine_contant_history));

        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void initListener() {
        // loadData uses the adapter, which initRecyclerView creates in initData, so it must run
        // after initData.
        loadData();
    }


    public final void loadData() {
        // Each call appends three batches of guess-like items and never clears the list first, so
        // calling loadData twice gives six batches.
        cinemas.addAll(DataBean.getGuessLikes());
        cinemas.addAll(DataBean.getGuessLikes());
        cinemas.addAll(DataBean.getGuessLikes());

        adapter.notifyDataSetChanged();
    }


    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity)); // 刷新头
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity)); // 加载尾

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after a 300 ms delay, and the list is not reloaded.
                refreshlayout.finishRefresh(300);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer closes after a 100 ms delay, and nothing is appended.
                refreshlayout.finishLoadMore(100);
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,
                false));

        // The adapter shows the cinemas list that loadData fills.
        adapter = new LookHistoryAdapter(cinemas, false);
        recyclerView.setAdapter(adapter);
    }

}
