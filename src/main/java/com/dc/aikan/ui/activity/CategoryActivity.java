/*
 * Lists cinema items in a three-column grid under rows of filter choices fetched for a content
 * type. initListener titles the page and calls loadCategories, which fills the shared row list and
 * then calls applyFiltersAndLoad. That method copies each row's selection into the filter fields,
 * writes a summary of them to tvTop and calls loadCinemaList, which requests page `page` and
 * appends the results. A selection change or pull-to-refresh restarts at page 1, while load-more
 * asks for the page counter's current value, which advances after each non-empty batch.
 * recyclerTop and recyclerTwo show the same rows; recyclerTwo is an overlay opened from tvTop.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.model.CategoryTip;
import com.dc.aikan.model.CategotySet;
import com.dc.aikan.model.CinemaEntity;
import com.dc.aikan.view.RecycleGridDivider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.CategorySetAdapter;
import app.adapter2.CinemaThreeColumnAdapter;
import app.ui.callback.OnSelectionChangedListener;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryActivity extends BaseTitleActivity implements OnSelectionChangedListener, OnItemClickListener {

    @BindView(R.id.recyclerTop)
    public RecyclerView recyclerTop;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerTwo)
    public RecyclerView recyclerTwo;

    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    @BindView(R.id.tvTop)
    public TextView tvTop;

    /**
     * Shared by recyclerTop and recyclerTwo, so both lists show the same rows and the same
     * selections.
     */
    public CategorySetAdapter categoryAdapter;
    public List<CategotySet> categoryList = new ArrayList<>();
    public CinemaThreeColumnAdapter cinemaAdapter;
    public List<CinemaEntity> cinemaList = new ArrayList<>();
    /**
     * Content type sent with every list request; in all mode applyFiltersAndLoad replaces it with
     * the first row's selected value.
     */
    public int type;
    public boolean isHot = false;
    public boolean isAll = false;
    public String firstFilterName = "";
    public String nation = "";
    public String cinemaType = "";
    public String year = "";
    /**
     * Request values copied from the row selections by applyFiltersAndLoad; they are not cleared
     * between calls, so a slot that no row fills keeps its previous value, which starts empty.
     */
    public String firstFilterValue = "";
    public String secondFilterValue = "";
    public String thirdFilterValue = "";
    public String fourthFilterValue = "";
    /**
     * Next page to request, starting at 1; it advances only after a non-empty batch and goes back
     * to 1 in resetAndLoad.
     */
    public int page = 1;
    public int pageSize = 18;
    /**
     * Set when the first list response completes, at which point the empty view is switched on.
     */
    public boolean firstPageLoaded = false;

    /**
     * 启动CategoryActivity的Intent
     */
    public static Intent createIntent(Context context, int type, String cinena_type, String cinema_year, String cinema_nation) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        // Type 0 marks all mode, in which the first filter row chooses the content type.
        if (type == 0)
            intent.putExtra("is_all", true);
        intent.putExtra("cinena_type", cinena_type);
        intent.putExtra("cinema_year", cinema_year);
        intent.putExtra("cinema_nation", cinema_nation);
        return intent;
    }

    public static Intent createHotIntent(Context context, int type, boolean isHot) {
        // Type 0 never opens this screen in hot mode; the intent of another activity is returned
        // instead.
        if (type == 0)
            return GuessLikeActivity.createIntent(context, 222);
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("is_hot", isHot);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void initData(Bundle bundle) {
        type = getIntent().getIntExtra("type", 0);
        isHot = getIntent().getBooleanExtra("is_hot", false);
        isAll = getIntent().getBooleanExtra("is_all", false);
        // getStringExtra returns null when an extra is absent, as with intents from
        // createHotIntent; these values reach buildCategorySets as they are.
        nation = getIntent().getStringExtra("cinema_nation");
        year = getIntent().getStringExtra("cinema_year");
        cinemaType = getIntent().getStringExtra("cinena_type");

        setRightImage(R.mipmap.filter_search);
        tvTop.setOnClickListener(this);

        setupRefreshLayout();
        setupRecyclerViews();
        setupScrollListener();
    }

    public final void setupScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Any scroll collapses the overlay row list. tvTop appears once the page has scrolled
            // past the full height of recyclerTop: with rows measuring 300 pixels it shows from
            // scrollY 300 on.
            double topRowsHeight = recyclerTop.getMeasuredHeight();
            recyclerTwo.setVisibility(View.GONE);
            if (topRowsHeight <= scrollY)
                tvTop.setVisibility(View.VISIBLE);
            else
                tvTop.setVisibility(View.GONE);
        });
    }

    public final void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1, and the grid is cleared when that page
                // arrives.
                resetAndLoad();
            }
        });

        // Load-more keeps the current page and re-reads the selections, and applyFiltersAndLoad then
        // requests that page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                applyFiltersAndLoad();
            }
        });
    }

    public final void setupRecyclerViews() {
        recyclerTop.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerTwo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Three columns with a 2 dp gap between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL, false));
        RecycleGridDivider divider = new RecycleGridDivider(SizeUtils.dp2px(2.0F));
        recyclerView.addItemDecoration(divider);

        categoryAdapter = new CategorySetAdapter(categoryList);
        categoryAdapter.setListener(this);
        recyclerTop.setAdapter(categoryAdapter);
        // One adapter for both row lists, so a selection made in either one is redrawn in both by
        // onSelectionChanged.
        recyclerTwo.setAdapter(categoryAdapter);

        cinemaAdapter = new CinemaThreeColumnAdapter(cinemaList);
        recyclerView.setAdapter(cinemaAdapter);
        cinemaAdapter.setOnItemClickListener(this);

        View notDataView = LayoutInflater.from(activity).inflate(R.layout.layout_status_empty, (ViewGroup) recyclerView.getParent(), false);
        TextView tv = notDataView.findViewById(R.id.tv_status_empty_content);
        tv.setText(getStringRes(R.string.text_empty_video));
        cinemaAdapter.setEmptyView(notDataView);
        // The empty view stays off until loadCinemaList finishes a first response, so it does not
        // show while the first page is still loading.
        cinemaAdapter.setUseEmpty(false);
    }

    @Override
    public void initListener() {
        // 设置页面标题
        switch (type) {
            case 1:
                setTitle(getStringRes(R.string.text_movie));
                break;
            case 2:
                setTitle(getStringRes(R.string.text_tv_play));
                break;
            case 161:
                setTitle(getStringRes(R.string.text_variety));
                break;
            case 162:
                setTitle(getStringRes(R.string.text_anime));
                break;
            // Any type without its own title, including 0, gets the "all" title.
            default:
                setTitle(getStringRes(R.string.text_all));
                break;
        }

        loadCategories();
    }

    /**
     * A non-success status changes nothing on screen. An empty row list or a parse failure shows
     * the error view, from which the rows can be reloaded.
     */
    public final void loadCategories() {
        ApiRequests.getChannelList(type, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                showContentView();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        String dataStr = jsonObject.optString("data");
                        CategoryTip categoryModel = JsonParser.parseObject(dataStr, CategoryTip.class);

                        List<CategotySet> categorySets = CinemaFormatter.buildCategorySets(categoryModel, nation, cinemaType, year, isHot, isAll);

                        if (categorySets.size() != 0) {
                            // The list is refilled in place: categoryAdapter was built with this
                            // same list object, and applyFiltersAndLoad reads it next.
                            categoryList.clear();
                            categoryList.addAll(categorySets);
                            categoryAdapter.notifyDataSetChanged();
                            applyFiltersAndLoad();
                        } else {
                            showErrorView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorView();
                }
            }

            @Override
            public void onError(ApiException e) {
                showErrorView();
            }
        });
    }

    @Override
    public void onRightAction(View v) {
        super.onRightAction(v);
        startActivity(SearchGuideActivity.createIntent(activity));
    }

    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        // Tapping the summary swaps it for the full row overlay, which the next scroll hides
        // again.
        if (v.getId() == R.id.tvTop) {
            tvTop.setVisibility(View.GONE);
            recyclerTwo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged() {
        // Redraws both row lists with the new selection, then reloads from page 1.
        categoryAdapter.notifyDataSetChanged();
        resetAndLoad();
    }

    public final void resetAndLoad() {
        page = 1;
        // Undoes an earlier finishLoadMoreWithNoMoreData, so paging can continue for the new
        // filters.
        refreshLayout.setNoMoreData(false);
        applyFiltersAndLoad();
    }

    public final void applyFiltersAndLoad() {
        if (categoryList == null) return;

        String tip = "";
        for (int i = 0; i < categoryList.size(); i++) {
            CategotySet set = categoryList.get(i);

            // Rows map to slots by position. Normally rows 0 to 3 fill the first to fourth slots.
            // In all mode row 0 sets type and rows 1, 2 and 3 fill the first, second and fourth
            // slots, which leaves the third unchanged. Rows after the fourth are ignored.
            if (!isAll) {
                if (i == 0) {
                    firstFilterValue = set.getSelectEntity().getRequestValue();
                    firstFilterName = set.getSelectEntity().getName();
                } else if (i == 1) {
                    secondFilterValue = set.getSelectEntity().getRequestValue();
                } else if (i == 2) {
                    thirdFilterValue = set.getSelectEntity().getRequestValue();
                } else if (i == 3) {
                    fourthFilterValue = set.getSelectEntity().getRequestValue();
                }
            } else {
                if (i == 0) {
                    // Integer.parseInt throws NumberFormatException if the selected value is not a
                    // decimal integer.
                    type = Integer.parseInt(set.getSelectEntity().getRequestValue());
                } else if (i == 1) {
                    firstFilterValue = set.getSelectEntity().getRequestValue();
                    firstFilterName = set.getSelectEntity().getName();
                } else if (i == 2) {
                    secondFilterValue = set.getSelectEntity().getRequestValue();
                } else if (i == 3) {
                    fourthFilterValue = set.getSelectEntity().getRequestValue();
                }
            }
        }

        // The summary uses the first row's display name but the request values of the other slots,
        // joined by " • " and skipping empty ones: name "A" with values "", "B" and "C" gives "A •
        // B • C".
        if (!TextUtils.isEmpty(firstFilterName)) tip += firstFilterName;
        if (!TextUtils.isEmpty(secondFilterValue)) {
            // No separator is added while the summary is still empty.
            tip = (tip.length() == 0 ? tip : (tip + " • ")) + secondFilterValue;
        }
        if (!TextUtils.isEmpty(thirdFilterValue)) {
            tip = (tip.length() == 0 ? tip : (tip + " • ")) + thirdFilterValue;
        }
        if (!TextUtils.isEmpty(fourthFilterValue)) {
            tip = (tip.length() == 0 ? tip : (tip + " • ")) + fourthFilterValue;
        }

        // When every part is empty, a fixed default label is shown instead.
        if (TextUtils.isEmpty(tip)) tip = "综合排序";
        tvTop.setText(tip);

        loadCinemaList();
    }

    public final void loadCinemaList() {
        showLoading();
        
        ApiRequests.filterCinemas(type, firstFilterValue, secondFilterValue, 
                thirdFilterValue, fourthFilterValue, page, pageSize, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        // Items are read from the top-level "list" key, not from "data" as in
                        // loadCategories.
                        String listStr = jsonObject.optString("list");
                        List<CinemaEntity> items = JsonParser.parseList(listStr, CinemaEntity.class);

                        if (cinemaList != null && cinemaAdapter != null) {
                            // Page 1 replaces the grid contents; later pages append to them.
                            if (page == 1) {
                                cinemaList.clear();
                            }
                            cinemaList.addAll(items);

                            if (page == 1) {
                                // Setting the adapter again redraws the grid for the replaced
                                // list, and the page scrolls back to the top.
                                recyclerView.setAdapter(cinemaAdapter);
                                scrollView.scrollTo(0, 0);
                            } else {
                                cinemaAdapter.notifyDataSetChanged();
                            }

                            // An empty batch leaves page unchanged and ends paging, which also ends a
                            // running refresh, and turns on the empty view (shown only when nothing
                            // is listed).
                            if (items.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                dismissLoading();
                                cinemaAdapter.setUseEmpty(true);
                                return;
                            }
                            // After a non-empty batch the next load-more asks for the following
                            // page: 18 items on page 1 make page 2.
                            page++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A non-success status or a parse failure also reaches this point with page
                // unchanged, so all three indicators are still ended.
                dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // The first completed response, even one with a non-success status, turns on the
                // empty view.
                if (!firstPageLoaded) {
                    firstPageLoaded = true;
                    cinemaAdapter.setUseEmpty(true);
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                dismissLoading();
                showErrorView();
                // page is unchanged here, so the next load requests the same page again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The grid adapter holds CinemaEntity items, so the cast yields the tapped entry.
        CinemaEntity item = (CinemaEntity) adapter.getItem(position);
        ActivityNavigator.startDetailActivity(activity, item);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloading the rows also reloads the results, through applyFiltersAndLoad.
        loadCategories();
    }
}
