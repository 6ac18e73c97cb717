/*
 * Search landing screen showing stored search history as tags and a two-column grid of hot titles
 * for the selected category tab. A keyword, whether typed, picked from a history tag or taken from
 * a tapped hot title's name, goes through search. search saves it to the search cache, reloads
 * historyList from the cache, clears the box and opens SearchActivity with it. historyAdapter
 * draws the tag row from historyList, and loadCinemas fills cinemaList for the grid. A tab change
 * sets category and reloads the grid; initListener loads both history and grid first.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;
import com.dc.aikan.base.dialog.AppDialog;
import com.dc.aikan.db.bean.SearchEntity;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.model.DataBean;
import com.dc.aikan.model.HomeTabEntity;
import com.dc.aikan.view.flowlayout.FlowLayout;
import com.dc.aikan.view.flowlayout.TagAdapter;
import com.dc.aikan.view.flowlayout.TagFlowLayout;
import com.flyco.tablayout.CommonTabLayout;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.db.session.SessionProvider;
import app.adapter2.SearchHotAdapter;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import app.util.statusbar.StatusBarUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchGuideActivity extends BaseActivity implements com.flyco.tablayout.listener.OnTabSelectListener, OnItemClickListener {

    @BindView(R.id.layoutSerch)
    public LinearLayout layoutSerch;
    @BindView(R.id.llHistory)
    public LinearLayout llHistory;
    @BindView(R.id.layoutTop)
    public LinearLayout layoutTop;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.flowlayout)
    public TagFlowLayout flowlayout;
    @BindView(R.id.tlTab)
    public CommonTabLayout tlTab;
    @BindView(R.id.recyclerrView)
    public RecyclerView recyclerrView;
    @BindView(R.id.tvBack)
    public ImageView tvBack;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.ivClear)
    public ImageView ivClear;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    public SearchHotAdapter adapter;
    public List<CinemaEntity> cinemaList = new ArrayList<>();
    /**
     * Declared before historyAdapter because instance fields initialize in textual order, so
     * historyAdapter is built with this list rather than null. The shown code only clears and
     * refills it, never reassigns it.
     */
    public List<SearchEntity> historyList = new ArrayList<>();
    /**
     * onTabSelect casts each entry to HomeTabEntity, so all entries from
     * DataBean.getHotSearchTab() must be of that type.
     */
    public ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>(DataBean.getHotSearchTab());
    /**
     * Type of the selected tab, starting at 0; loadCinemas sends it and compares it again when the
     * answer arrives.
     */
    public int category = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchGuideActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_guide;
    }

    @Override
    public void initData(Bundle bundle) {
        setStatusBarColorType(17);
        getBaseLayout().setFitsSystemWindows(false);
        tvBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivClear.setOnClickListener(this);

        LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) layoutTop.getLayoutParams();
        topParam.height = StatusBarUtils.getStatusBarHeight(activity) + SizeUtils.dp2px(50.0F);
        layoutTop.setLayoutParams(topParam);
        layoutTop.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);

        // Two columns of hot titles, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerrView.setLayoutManager(gridLayoutManager);
        adapter = new SearchHotAdapter(cinemaList);
        adapter.setOnItemClickListener(this);
        recyclerrView.setAdapter(adapter);

        tlTab.setTabData(tabs);
        tlTab.setOnTabSelectListener(this);
        tlTab.setCurrentTab(0);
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
    public void initListener() {
        loadHistory();
        loadCinemas();
    }

    /**
     * 加载搜索历史
     */
    public final void loadHistory() {
        // With no stored history the row is hidden and historyList is left as it was; the flow
        // layout is still set up so a later search can refill it.
        List<SearchEntity> storedHistory = SessionProvider.getSearchCache().getSearchHistory();
        if (storedHistory == null || storedHistory.size() == 0) {
            llHistory.setVisibility(View.GONE);
        } else {
            llHistory.setVisibility(View.VISIBLE);
            historyList.clear();
            historyList.addAll(storedHistory);
        }
        // Limits the history tags to three rows.
        flowlayout.setMaxLine(3);
        flowlayout.setAdapter(historyAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // search clears this text again before SearchActivity opens.
                etSearch.setText(historyList.get(position).getSearchStr());
                search(historyList.get(position).getSearchStr());
                // Returning true marks the tap as handled.
                return true;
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
                // Only typed text is trimmed; history tags and hot titles are passed as stored.
                String keyword = etSearch.getText().toString().trim();
                search(keyword);
                break;
            case R.id.ivClear:
                etSearch.setText("");
                break;
            case R.id.ivDelete:
                // Asks for confirmation first. On confirm the cache and historyList are cleared
                // and the row hidden; dismissing the dialog changes nothing.
                AppDialog dialog = new AppDialog(activity, "清除历史", "是否要清楚历史搜索记录？", new AppDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        SessionProvider.getSearchCache().clearHistory();
                        historyList.clear();
                        historyAdapter.notifyDataChanged();
                        llHistory.setVisibility(View.GONE);
                    }
                });
                dialog.showDoubleButtons();
                break;
        }
    }

    /**
     * Empty keywords only show a toast; any other keyword is saved and opens a new SearchActivity,
     * even if it repeats an earlier search.
     */
    public final void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // 更新历史记录
            SearchEntity searchEntity = new SearchEntity(keyword);
            SessionProvider.getSearchCache().saveSearch(searchEntity);
            // The tags are rebuilt from what the cache returns after saving, so their order and
            // any duplicates follow the cache, not this method.
            List<SearchEntity> storedHistory = SessionProvider.getSearchCache().getSearchHistory();
            // If the cache returns nothing, the row's visibility and the tags are left unchanged.
            if (!(storedHistory == null || storedHistory.size() == 0)) {
                llHistory.setVisibility(View.VISIBLE);
                historyList.clear();
                historyList.addAll(storedHistory);
                historyAdapter.notifyDataChanged();
            }

            // Clears the box so it is empty when the user comes back to this screen.
            etSearch.setText("");
            startActivity(SearchActivity.createIntent(activity, keyword));
        } else {
            showToast("请输入搜索内容");
        }
    }

    @Override
    public void onTabSelect(int i) {
        HomeTabEntity entity = (HomeTabEntity) tabs.get(i);
        category = entity.getType();
        loadCinemas();
    }

    // 加载当前分类的热搜列表
    public final void loadCinemas() {
        // Category at send time. E.g. moving from a tab of type 1 to one of type 2 before the
        // type-1 answer arrives gives requestCategory 1 against category 2, so that answer is
        // dropped.
        final int requestCategory = category;
        ApiRequests.getHotSearches(category, new ApiCallback() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        List<CinemaEntity> hotCinemas = JsonParser
                                .parseList(jsonObject.optString("list"), CinemaEntity.class);
                        // The whole list is replaced; there is no paging. Failures, non-success
                        // statuses and answers for a tab no longer selected leave the list as is.
                        if (adapter != null && requestCategory == category) {
                            cinemaList.clear();
                            cinemaList.addAll(hotCinemas);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onTabReselect(int i) { }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // A tapped hot title is searched by its name, not opened directly.
        CinemaEntity entity = (CinemaEntity) baseQuickAdapter.getItem(i);
        search(entity.getCinema_name());
    }

    /**
     * Each history tag is a fresh inflation of item_search_history, whose root must be a TextView;
     * flowlayout is passed for layout parameters only, as the view is not attached.
     */
    public TagAdapter historyAdapter = new TagAdapter<SearchEntity>(historyList) {
        @Override
        public View getView(FlowLayout parent, int position, SearchEntity items) {
            TextView textView = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.item_search_history, flowlayout, false);
            textView.setText(items.getSearchStr());
            return textView;
        }

    };
}
