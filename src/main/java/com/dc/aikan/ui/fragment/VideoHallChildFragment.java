package com.dc.aikan.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc.aikan.model.HomeData;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import app.adapter2.HomeDataAdapter;
import app.api.HomePresenter;
import app.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel of the video hall: a banner above the rows that HomePresenter builds for the type.
 * The banner scrolls with the rows but stays outside the adapter, because HomePresenter notifies
 * rows by their list index.
 */
public class VideoHallChildFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public Banner banner;
    public RecyclerView recyclerView;

    public HomeDataAdapter adapter;
    public HomePresenter presenter;
    /** Filled in place by HomePresenter. */
    public List<HomeData> dataList = new ArrayList<>();

    public int type;
    /** Next page of the last row; page 1 comes with the rows. */
    public int page = 2;

    public static VideoHallChildFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        VideoHallChildFragment fragment = new VideoHallChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 0: the view is built in onCreateView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        banner = new Banner(context);
        // 16:9, the shape of the banner pictures.
        column.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 9 / 16);
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        column.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.addView(column);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshContent(scrollView);
        return refreshLayout;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        type = getArguments().getInt("type", 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeDataAdapter(dataList, type, new HomeDataAdapter.OnGuessLikeListener() {
            @Override
            public void onMore(int position) {
                presenter.onCategoryClick(position);
            }

            @Override
            public void onRefresh(int position) {
                // 换一换
                presenter.loadNextPage(position);
            }
        });
        recyclerView.setAdapter(adapter);
        banner.addBannerLifecycleObserver(this);

        presenter = new HomePresenter(context, type, banner, dataList, adapter);
        presenter.setListener(new HomePresenter.LoadListener() {
            @Override
            public void onLoadFinished(boolean loaded) {
                if (loaded) {
                    page++;
                }
                refreshLayout.finishLoadMore(loaded);
            }
        });
        initRefreshLayout();
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Only the first tab pages its last row (HomePresenter.loadMore).
        refreshLayout.setEnableLoadMore(type == 0);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Rows are kept and refetched from their first page; the requests finish on their own.
            page = 2;
            presenter.reload();
            refreshLayout.finishRefresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadMore(page));
    }

    @Override
    public void lazyLoad() {
        presenter.refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onInvisible() {

    }
}
