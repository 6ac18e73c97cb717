/*
 * Shows paged search results for one keyword, filtered by a category tab, with pull-to-refresh and
 * load-more. The keyword arrives through the intent or the search box. doSearch, onTabSelect and a
 * pull-down each reset page to 1 and clear the no-more-data flag before calling fetchData;
 * load-more calls it with page left as it is. fetchData asks for 20 items of the current page,
 * category and keyword, then either replaces (page 1) or extends cinemaList for the adapter and
 * advances page. requestCount ties each answer to its request, so only the latest answer is
 * applied.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.DataBean;
import com.dc.aikan.model.HomeTabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.db.session.SessionProvider;
import app.adapter2.SearchResultAdapter;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import app.util.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements com.flyco.tablayout.listener.OnTabSelectListener, OnItemClickListener {

    @BindView(R.id.layoutSerch)
    public LinearLayout layoutSerch;
    @BindView(R.id.layoutTop)
    public LinearLayout layoutTop;
    @BindView(R.id.tlTab)
    public CommonTabLayout tlTab;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvBack)
    public ImageView tvBack;

    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.ivClear)
    public ImageView ivClear;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    private List<HomeTabEntity> tabList = new ArrayList<>();
    /**
     * Copied from DataBean.getSearchTab(); onTabSelect casts each entry to HomeTabEntity, so every
     * entry must be one or a ClassCastException follows.
     */
    public ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>(DataBean.getSearchTab());
    public SearchResultAdapter adapter;
    /**
     * Passed to the adapter at creation; fetchData changes this list in place and then notifies or
     * re-attaches the adapter rather than handing over a new list.
     */
    public List<CinemaEntity> cinemaList = new ArrayList<>();

    /**
     * Null until set from the intent extra or by doSearch; doSearch compares against it, so
     * searching the same keyword again sends nothing.
     */
    public String searchKeyword = null;
    public int category = 0;
    /**
     * Next page to request, starting at 1. It is raised only after a non-empty page arrives, so a
     * failed or empty load-more asks for the same page again.
     */
    public int page = 1;
    /**
     * Becomes true after the first answer that reaches the end of onSuccess, so the empty view
     * stays hidden while the first request is still pending.
     */
    public boolean emptyShown = false;
    /**
     * Counts the requests sent, so an answer to a request that a later one has replaced (a new
     * first page, tab or keyword) is dropped.
     */
    public int requestCount = 0;

    /**
     * The extra key "search_string" must match the one read in initData.
     */
    public static Intent createIntent(Context context, String search) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_string", search);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData(Bundle bundle) {
        searchKeyword = getIntent().getStringExtra("search_string");
        setStatusBarColorType(17);
        getBaseLayout().setFitsSystemWindows(false);
        tvBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        // With fitsSystemWindows off and a transparent status bar, the bar is grown by the
        // status-bar height and padded by it, so its 50dp of content sits just below the status
        // bar; e.g. a 72px status bar at density 3 gives height 72 + 150 = 222 and top padding 72.
        LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        topParam.height = StatusBarUtils.getStatusBarHeight(activity) + SizeUtils.dp2px(50.0F);
        layoutTop.setLayoutParams(topParam);
        layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        if (!TextUtils.isEmpty(searchKeyword)) {
            etSearch.setText(searchKeyword);
            // Puts the cursor after the prefilled keyword.
            etSearch.setSelection(searchKeyword.length());
        }
        initRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new SearchResultAdapter(cinemaList, searchKeyword);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        View notDataView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_status_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView tvStatusEmpty = notDataView.findViewById(R.id.tv_status_empty_content);
        tvStatusEmpty.setText(getStringRes(R.string.text_empty_video));
        adapter.setEmptyView(notDataView);
        adapter.setUseEmpty(false);// 默认不显示

        tlTab.setOnTabSelectListener(this);
        tlTab.setTabData(tabs);
        tlTab.setCurrentTab(0);
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Without this, an earlier finishLoadMoreWithNoMoreData would keep load-more
                // blocked for the fresh results.
                refreshLayout.setNoMoreData(false);
                fetchData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                fetchData();
            }
        });
    }

    @Override
    public void initListener() {
        fetchData();
    }

    public final void fetchData() {
        // Captured per call and compared in the callback; e.g. with requests 3 and 4 in flight,
        // the answer to 3 sees requestCount 4 and is ignored, leaving the spinners to request 4.
        final int request = ++requestCount;
        ApiRequests.searchCinema(category, searchKeyword, page, 20, new ApiCallback(activity) {
            @Override
            public void onSuccess(String res) {
                if (request != requestCount) return;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int status = jsonObject.optInt("status");
                    // A non-success status skips the list handling but still falls through to
                    // finishing the spinners below.
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        List<CinemaEntity> pageCinemas = JsonParser
                                .parseList(jsonObject.optString("list"), CinemaEntity.class);
                        if (page == 1) {
                            cinemaList.clear();
                        }
                        cinemaList.addAll(pageCinemas);
                        // An empty total shows the empty view and returns without advancing page,
                        // so the next pull-down or load-more asks for the same page.
                        if (cinemaList.size() == 0) {
                            adapter.setUseEmpty(true);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        if (adapter != null) {
                            adapter.setKeyword(searchKeyword);
                            if (page == 1) {
                                // Re-attaching the adapter on a first page makes the RecyclerView
                                // rebuild every item view from the replaced list.
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Only reachable past page 1, because an empty first page empties
                        // cinemaList and returns above. The end of results is marked without
                        // advancing page.
                        if (pageCinemas.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            dismissLoading();
                            return;
                        }

                        // E.g. page 1 returns 20 items, so page becomes 2 and the next load-more
                        // asks for page 2.
                        page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-empty page, a non-success status or a parse error; it ends
                // whichever spinner is running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!emptyShown) {
                    emptyShown = true;
                    adapter.setUseEmpty(true);
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onSingleClick(View view) {
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvSearch:
                doSearch();
                break;
            case R.id.ivClear:
                // Only the text box is cleared; searchKeyword and the shown results are kept until
                // the next search.
                etSearch.setText("");
                break;
        }
    }

    public final void doSearch() {
        String keyword = etSearch.getText().toString().trim();
        // A non-empty keyword equal to the current one does nothing; an empty one only shows a
        // toast.
        if (!TextUtils.isEmpty(keyword) && !keyword.equals(searchKeyword)) {
            // 更新历史记录
            SearchEntity searchEntity = new SearchEntity(keyword);
            SessionProvider.getSearchCache().saveSearch(searchEntity);
            searchKeyword = keyword;
            // Jumps back to the first tab and sets category to 0 directly; when tab 0 is already
            // selected, category is left as it is.
            if (tlTab.getCurrentTab() != 0) {
                tlTab.setCurrentTab(0);
                category = 0;
            }
            page = 1;
            refreshLayout.setNoMoreData(false);
            fetchData();
        } else if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
        }
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

    @Override
    public void onTabSelect(int i) {
        HomeTabEntity entity = (HomeTabEntity) tabs.get(i);
        category = entity.getType();
        page = 1;
        refreshLayout.setNoMoreData(false);
        fetchData();
    }

    @Override
    public void onTabReselect(int i) { }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        // The item is taken from the adapter at the tapped position and passed to the detail
        // screen.
        CinemaEntity entity = ((CinemaEntity) baseQuickAdapter.getItem(position));
        ActivityNavigator.startDetailActivity(activity, entity);
    }
}
