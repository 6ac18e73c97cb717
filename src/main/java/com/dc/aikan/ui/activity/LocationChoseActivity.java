/*
 * Lets the user pick a place and returns it to the caller as a result. Opened with a BDLocation
 * extra, it first fills the list with nearby places, putting the city of that location on top.
 * Tapping search switches to a paged keyword search, and clearing the box goes back to the nearby
 * list. Both request paths write into the one pois list the adapter was built with and then notify
 * it. The page counter, the keyword and the refresh-layout flags are shared by the search, refresh
 * and load-more paths, and tapping a row finishes with that Poi.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.model.Poi;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.ApiRequests;
import app.api.HttpClient;
import app.adapter2.PoiAdapter;
import app.util.json.JsonParser;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationChoseActivity extends BaseTitleActivity {

    public PoiAdapter adapter;
    /**
     * Backing list handed to the adapter; each response clears or appends to this same list in
     * place and then calls notifyDataSetChanged rather than replacing it.
     */
    public List<Poi> pois = new ArrayList<>();
    public BDLocation location;
    /**
     * Last searched text; load-more reuses it without rereading the search box.
     */
    public String keyword;
    /**
     * Built only when the location has an address; it carries just the city name and is put in
     * front of the nearby results.
     */
    public Poi currentPoi;
    /**
     * Zero-based page for searchPois: set to 0 for a new search, a refresh or a nearby load, and
     * raised by one only after a page that brought at least one result.
     */
    public int page = 0;

    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * The location travels as a Parcelable extra under "location", which initListener reads back.
     */
    public static Intent newIntent(Context context, BDLocation location) {
        Intent intent = new Intent(context, LocationChoseActivity.class);
        intent.putExtra("location", location);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_location_chose;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getLeftImageView().setImageResource(R.mipmap.icon_publish_close);
        setTitle(getString(R.string.title_add_location));
        initRefreshLayout();
        initRecyclerView();
        tvSearch.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the nearby list; with no starting location nothing is
                // reloaded.
                if (TextUtils.isEmpty(s.toString()) && location != null) {
                    requestNearbyPois(location);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initListener() {
        // adapter.setLocation below needs the adapter made by initRecyclerView in initData.
        location = getIntent().getParcelableExtra("location");
        if (location != null) {
            // The current city is listed first in the nearby results
            if (location.getAddress() != null) {
                currentPoi = new Poi();
                currentPoi.setName(location.getAddress().city);
            }
            adapter.setLocation(location);
            requestNearbyPois(location);
        }
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.tvSearch:
                keyword = etSearch.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    // A new search starts over at page 0, so searchPois clears the old results
                    // before adding the first page.
                    page = 0;
                    searchPois(location);
                } else {
                    showToast("请输入地址");
                }
                break;
        }
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new PoiAdapter(pois);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes straight into pois, so in the nearby list position 0 is the
                // city entry when one was added.
                Poi poi = (Poi) adapter.getItem(position);
                Intent intent = new Intent();
                // The caller receives the chosen Poi under "poi" with RESULT_OK.
                intent.putExtra("poi", poi);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void initRefreshLayout() {
        ClassicsHeader header = new ClassicsHeader(activity);
        ClassicsFooter footer = new ClassicsFooter(activity);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        // Pull-to-refresh and load-more start off; searchPois turns load-more on and
        // requestNearbyPois turns both off again.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                keyword = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    requestNearbyPois(location);
                } else {
                    searchPois(location);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current page and keyword, so it fetches the page after the
                // last non-empty one.
                searchPois(location);
            }
        });
    }

    public final void searchPois(final BDLocation location) {
        refreshLayout.setEnableLoadMore(true);
        ApiRequests.searchPlaces(location, keyword, page, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String data, Request request) {
                showContentView();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt throws when status is missing, and bad JSON throws too; both go to
                    // the catch and then to the finish calls below, leaving the list and page
                    // unchanged. A non-zero status or empty results also end there.
                    if (jsonObject.getInt("status") == 0) {
                        String results = jsonObject.optString("results");
                        if (!TextUtils.isEmpty(results)) {
                            ArrayList<Poi> pagePois = JsonParser.parseList(results, Poi.class);
                            if (page == 0) {
                                LocationChoseActivity.this.pois.clear();
                            }
                            LocationChoseActivity.this.pois.addAll(pagePois);
                            if (adapter != null) adapter.notifyDataSetChanged();
                            // When the whole list is still empty, the empty view is shown and the
                            // refresh and load-more are finished before the return.
                            if(LocationChoseActivity.this.pois.size() == 0){
                                showEmptyView();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                                return;
                            }
                            // Example: page 0 brings 10 places, so pois holds 10 and page becomes
                            // 1; the next load-more asks for page 1, and if it brings none,
                            // load-more is marked as having no more data and page stays 1. This
                            // early return skips finishRefresh.
                            if (pagePois.size() == 0) {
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
            public void onFailure(Exception e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void requestNearbyPois(BDLocation location) {
        // The nearby list is not paged, so page goes back to 0 and both gestures are switched off;
        // a later search therefore begins from its first page.
        page = 0;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ApiRequests.getNearbyPois(location, new HttpClient.Callback<String>() {
            @Override
            public void onSuccess(String data, Request request) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("status") == 0) {
                        // Nearby results sit one level deeper than search results, under
                        // result.pois.
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            String results = result.optString("pois");
                            if (!TextUtils.isEmpty(results)) {
                                ArrayList<Poi> nearbyPois = JsonParser.parseList(results, Poi.class);
                                // The list is replaced only when the pois text is present; an
                                // error status, a missing result or a failure keeps the previous
                                // entries showing.
                                LocationChoseActivity.this.pois.clear();
                                if (currentPoi != null) {
                                    LocationChoseActivity.this.pois.add(currentPoi);
                                }
                                LocationChoseActivity.this.pois.addAll(nearbyPois);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
