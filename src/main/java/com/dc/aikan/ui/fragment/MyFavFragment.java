/*
 * Shows the user's favorites as a paged, swipe-to-delete list with pull to refresh and load more.
 * lazyLoad sets up the refresh layout and the list, then requests the current page. The page field
 * carries across calls: it is reset to 1 on refresh, on retry or on an event with code 19, and it
 * advances after each non-empty page. A swipe remembers its item at the start and sends a request
 * for it once the row's view is cleared with position -1.
 */
package com.dc.aikan.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.model.CinemaEntity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.fragment.BaseFragment;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.CinemaAdapter;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFavFragment extends BaseFragment {

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  public List<CinemaEntity> items = new ArrayList<>();
  public CinemaAdapter adapter;
  /**
   * Next page to request; it starts at 1, and only loadFavorites advances it.
   */
  public int page = 1;

  public MyFavFragment() {
    new ApiCallback() {
      @Override
      public void onSuccess(String response) {

      }

      @Override
      public void onError(ApiException exception) {

      }
    };
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_refresh_list;
  }

  /**
   * The type goes into the arguments so it survives fragment re-creation; initViews reads it back
   * with a default of 0.
   */
  public static MyFavFragment newInstance(int type) {
    Bundle args = new Bundle();
    args.putInt("type", type);
    MyFavFragment fragment = new MyFavFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initViews(View root, Bundle savedInstanceState) {
    int type = getArguments().getInt("type",0);
    showLoading();
  }

  @Override
  public void lazyLoad() {
    // The list and its adapter are set up before the first request, so the first response can
    // refresh the adapter.
    initRefreshLayout();
    initRecyclerView();
    loadFavorites();
  }

  @Override
  public void loadData() {

  }

  @Override
  public void onInvisible() {

  }

  public final void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyclerView.setItemAnimator(null);

    com.chad.library.adapter.base.listener.OnItemSwipeListener onItemSwipeListener = new com.chad.library.adapter.base.listener.OnItemSwipeListener() {

      @Override
      public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
        Log.d(tag, "view swiped start: " + pos);
        // The item is looked up here while pos is still valid, so that clearView can delete it
        // after the row leaves.
        swipedItem = adapter.getItem(pos);
      }


      @Override
      public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
        Log.d(tag, "View reset: " + pos);
        // Only a reset reporting position -1 deletes, using the item remembered at swipe start; a
        // row that settles back at a real position is kept.
        if (pos == -1) {
          if (swipedItem != null) {
            deleteCinema(swipedItem);
          }
        }

      }

      @Override
      public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
        Log.d(tag, "View Swiped: " + pos);
      }

      @Override
      public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        canvas.drawColor(androidx.core.content.ContextCompat.getColor(context, R.color.home_tab_red));
        Paint paint = new Paint();
        paint.setColor(ColorUtils.getColor(R.color.white));
        paint.setTextSize(SizeUtils.dp2px(16));
        paint.setAntiAlias(true);
        int measuredHeight = SizeUtils.getMeasuredHeight(viewHolder.itemView);
        // Baseline y is (row height + 16dp) / 2 in integer pixels. With a 180px row and 48px text,
        // it is 114, so the text spans about 66 to 114 and sits roughly centred.
        canvas.drawText("滑动删除", SizeUtils.dp2px(12), (measuredHeight + SizeUtils.dp2px(16)) / 2, paint);
      }
    };

    adapter = new CinemaAdapter(items, false);
    adapter.getDraggableModule().setSwipeEnabled(true);
    adapter.getDraggableModule().setOnItemSwipeListener(onItemSwipeListener);
    // Swipes in either horizontal direction count.
    adapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CinemaEntity item = (CinemaEntity) adapter.getItem(position);
        ActivityNavigator.startDetailActivity(context, item);
      }
    });
  }

  /**
   * Set at each swipe start and not cleared after deletion.
   */
  public CinemaEntity swipedItem;

  public final void deleteCinema(CinemaEntity item) {
    // Success does nothing here; failures are printed and shown as a toast.
    ApiRequests.setCinemaFavorite(item.getCinema_id(), true, new ApiCallback(context) {
      @Override
      public void onSuccess(String response) {

      }

      @Override
      public void onError(ApiException exception) {
        exception.printStackTrace();
        showToast(exception.message);
      }
    });
  }

  public final void initRefreshLayout() {
    refreshLayout.setRefreshHeader(new ClassicsHeader(context));
    refreshLayout.setRefreshFooter(new ClassicsFooter(context));
    refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
      @Override
      public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Refresh restarts at page 1, so the next success clears items before adding.
        page = 1;
        loadFavorites();
      }
    });
    refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
      @Override
      public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
        // Load more reuses the current page, already advanced by the last non-empty result.
        loadFavorites();
      }
    });
  }

  public final void loadFavorites() {
    ApiRequests.getFavoriteOrHistoryList(17, page, new ApiCallback() {
      @Override
      public void onSuccess(String response) {
        showContent();
        try {
          JSONObject jsonObject = new JSONObject(response);
          int status = jsonObject.optInt("status");
          // When the status is not a success code, items stay unchanged and only the finish calls
          // below run; a parse exception takes the same path.
          if (CinemaFormatter.isSuccessCode(context, status)) {
            String list = jsonObject.optString("list");
            List<CinemaEntity> datas = JsonParser.parseList(list, CinemaEntity.class);
            // Example: page 1 returns 10 rows, so items becomes those 10 and page becomes 2. An
            // empty page 2 then ends loading with no more data, and page stays 2.
            if (page == 1) {
              items.clear();
            }
            items.addAll(datas);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            // An empty list shows the empty state and ends the refresh. An empty page after existing
            // data means nothing more is left. Both paths return before the finish calls below.
            if (items.size() == 0) {
              //没有内容啊
              showEmpty();
              refreshLayout.finishRefresh();
              return;
            } else if (datas.size() == 0) {
              //下面的数据已经加载完了
              refreshLayout.finishLoadMoreWithNoMoreData();
              return;
            } else {
              page++;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
      }

      @Override
      public void onError(ApiException exception) {
        // Both finish calls pass false to mark the refresh or load as failed.
        showError();
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
      }
    });
  }

  @Override
  public void onRetry() {
    super.onRetry();
    // Retry reloads from the first page, replacing the list.
    page = 1;
    loadFavorites();
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void onEventMessage(EventMsg msg) {
    super.onEventMessage(msg);
    if (msg != null) {
      // Code 19 triggers the same full reload as retry.
      if (msg.getCode() == 19) {
        onRetry();
      }
    }
  }
}
