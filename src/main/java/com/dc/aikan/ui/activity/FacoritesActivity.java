/*
 * Shows one paged list of cinema entries, either favorites (type 17) or history, with
 * pull-to-refresh and load-more. loadList fetches the page held in page and merges it into
 * cinemas, which the adapter also holds. Edit mode shows a bottom bar for selecting entries;
 * deleting them calls the matching API, then leaves edit mode and reloads from page 1. An event
 * with code 19 reloads the favorites list the same way.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.CinemaEntity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.CinemaAdapter;
import app.ui.callback.OnSelectionChangedListener;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacoritesActivity extends BaseTitleActivity implements OnItemClickListener,
        OnSelectionChangedListener {

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.tvSelectAll)
  public TextView tvSelectAll;
  @BindView(R.id.tvDelete)
  public TextView tvDelete;
  @BindView(R.id.layoutBottom)
  public LinearLayout layoutBottom;
  @BindView(R.id.viewLine)
  public View viewLine;
  /**
   * Read from the intent extra; 17 selects the favorites list and its delete call, and any other
   * value selects history.
   */
  public int type;

  public List<CinemaEntity> cinemas = new ArrayList<>();
  public CinemaAdapter adapter;
  /**
   * Flipped by the title bar's right action; setEditMode applies the new value to the adapter and
   * the bottom bar.
   */
  public boolean editMode = false;
  /**
   * The next page to request. It goes back to 1 on refresh, retry and delete, and grows only after
   * a successful page that has items.
   */
  public int page = 1;

  /**
   * Puts type under the "type" key that initData reads, where a missing extra counts as 17.
   */
  public static Intent createIntent(Context context, int type) {
    Intent intent = new Intent(context, FacoritesActivity.class);
    intent.putExtra("type", type);
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_facorites;
  }


  @Override
  public void initData(Bundle savedInstances) {
    setTitleBarBackground();
    // type 17 lists favorites, any other value lists the history
    type = getIntent().getIntExtra("type", 17);
    if (type == 17) {
      setTitle(getStringRes(R.string.mine_contant_like));
      showEmptyDataWithTip(R.mipmap.default_empty, getStringRes(R.string.text_empty_fav));
      // Both branches set up the empty view for later use, then show the content view.
      showContentView();
    } else {
      setTitle(getStringRes(R.string.mine_contant_history));
      showEmptyDataWithTip(R.mipmap.default_empty_history, getStringRes(R.string.text_empty_history));
      showContentView();
    }
    setRightTextWithStyle(getStringRes(R.string.text_edit),
            15, R.color.color_333);
    tvSelectAll.setOnClickListener(this);
    tvDelete.setOnClickListener(this);
    initRefresh();
    initRecycler();
  }

  @Override
  public void initListener() {
    // The first request runs with page at 1, so it replaces the list.
    loadList();
  }


  /**
   * Page 1 replaces the list and later pages append to it. A non-success status or a parse failure
   * leaves the list and page unchanged and falls through to finishRefresh and finishLoadMore.
   */
  public final void loadList() {
    showLoading();
    ApiRequests.getFavoriteOrHistoryList(type, page, new ApiCallback() {
      @Override
      public void onSuccess(String data) {
        dismissLoading();
        showContentView();
        try {
          JSONObject obj = new JSONObject(data);
          int status = obj.optInt("status");
          // With a non-success code nothing is merged and page keeps its value, so pulling again
          // requests the same page.
          if (CinemaFormatter.isSuccessCode(activity, status)) {
            List<CinemaEntity> result = JsonParser.parseList(obj.optString("list"),
                    CinemaEntity.class);
            if (page == 1) {
              cinemas.clear();
            }
            cinemas.addAll(result);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            // An empty merged list shows the empty view and returns, skipping finishRefresh and finishLoadMore.
            if (cinemas.size() == 0) {
              showEmptyView();
              return;
            }
            // An empty later page calls finishLoadMoreWithNoMoreData instead and keeps the page number.
            if (result.size() == 0) {
              refreshLayout.finishLoadMoreWithNoMoreData();
              return;
            }
            // For example, page 1 comes back with 10 items, so page becomes 2 and the next
            // load-more asks for page 2.
            page++;
          }
        } catch (Exception e) {
          // Parse errors land here, and the refresh and load-more states are still closed below.
          e.printStackTrace();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

      }

      @Override
      public void onError(ApiException e) {
        dismissLoading();
        showErrorView();
        // Passing false closes both indicators as failed, and the error view replaces the list.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        onFinishEvent(e);
      }
    });
  }

  @Override
  public void onRightAction(View view) {
    super.onRightAction(view);
    editMode = !editMode;
    setEditMode(editMode);
  }

  public final void setEditMode(boolean isEdit) {
    if (isEdit) {
      // The adapter exists from initRecycler, which runs in initData before any right action can
      // happen.
      adapter.setEditMode(true);
      layoutBottom.setVisibility(View.VISIBLE);
      viewLine.setVisibility(View.VISIBLE);
      setRightText(getStringRes(R.string.text_cancel));
    } else {
      adapter.setEditMode(false);
      // Leaving edit mode drops the selection and its count on the delete label, so the next edit
      // starts with nothing selected.
      adapter.deselectAll();
      tvDelete.setText(getStringRes(R.string.text_delete));
      layoutBottom.setVisibility(View.GONE);
      viewLine.setVisibility(View.GONE);
      setRightText(getStringRes(R.string.text_edit));
    }
  }

  @Override
  public void onSingleClick(View v) {
    super.onSingleClick(v);
    switch (v.getId()) {
      case R.id.tvSelectAll:
        adapter.selectAll();
        break;
      case R.id.tvDelete:
        if (adapter != null) {
          // An empty string means nothing is checked, so no request is sent and a toast is shown.
          String ids = adapter.getCheckedIds();
          if (TextUtils.isEmpty(ids)) {
            showToast("未选中");
          } else {
            deleteCinemas(ids);
          }
        }
        break;
    }
  }

  @Override
  public void onRetry() {
    super.onRetry();
    // Resets to page 1 so the reload replaces the list rather than appending to it.
    page = 1;
    loadList();
  }

  public final void deleteCinemas(String ids) {
    // Favorites are removed through setCinemaFavorite with the ids and true; history goes through
    // deleteHistory. Both success paths do the same thing afterwards.
    if (type == 17) {
      ApiRequests.setCinemaFavorite(ids, true, new ApiCallback(activity) {
        @Override
        public void onSuccess(String data) {
          // Leaving edit mode first clears the selection and the counted delete label, and the
          // list is then reloaded from page 1.
          page = 1;
          setEditMode(false);
          loadList();
        }

        @Override
        public void onError(ApiException e) {
          showToast(e.message);
          onFinishEvent(e);
        }
      });
    } else {
      ApiRequests.deleteHistory(ids, new ApiCallback(activity) {
        @Override
        public void onSuccess(String data) {
          page = 1;
          setEditMode(false);
          loadList();
        }

        @Override
        public void onError(ApiException e) {
          showToast(e.message);
          onFinishEvent(e);
        }
      });
    }
  }

  public final void initRefresh() {
    refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
    refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the page already advanced by the last successful load, so it fetches the next page
        // without resetting.
        loadList();
      }
    });
  }

  public final void initRecycler() {
    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    // The adapter holds the same cinemas list that loadList fills, so notifyDataSetChanged is
    // enough to show new data.
    adapter = new CinemaAdapter(cinemas, false);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this);
    // Selection changes in the adapter come back through onSelectionChanged to update the delete
    // label.
    adapter.setListener(this);
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    CinemaEntity item = (CinemaEntity) adapter.getItem(position);
    ActivityNavigator.startDetailActivity(activity, item);

  }

  @Override
  public void onSelectionChanged() {
    // The label changes only in edit mode. With 3 entries checked it reads the delete text
    // followed by "(3)"; with none it reads the plain delete text.
    if (adapter != null && adapter.isEditMode()) {
      if (adapter.getCheckedCount() > 0) {
        tvDelete.setText(getStringRes(R.string.text_delete) + "(" + adapter.getCheckedCount() + ")");
      } else {
        tvDelete.setText(getStringRes(R.string.text_delete));
      }
    }
  }

  @Override
  public boolean isEventBusEnabled() {
    // Turns on event bus delivery so onEventBus receives messages.
    return true;
  }

  @Override
  public void onEventBus(EventMsg msg) {
    super.onEventBus(msg);
    // Code 19 reloads only the favorites list, through onRetry, which starts again from page 1;
    // the history list ignores it.
    if (msg != null && msg.getCode() == 19) {
      if (type == 17) {
        onRetry();
      }
    }
  }
}
