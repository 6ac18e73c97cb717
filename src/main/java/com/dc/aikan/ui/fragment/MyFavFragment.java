package com.dc.aikan.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import app.main.core.util.json.JsonParser;

import f.f.a.a.f_2;
import f.f.a.a.u;
import f.h.a.b.a.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Paged list of favourites with pull-to-refresh, load-more, and swipe-to-delete.
 */
public class MyFavFragment extends BaseFragment {

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  public List<CinemaEntity> items = new ArrayList<>();
  public CinemaAdapter adapter;
  /**
   * The next page to request. It starts at 1, is reset to 1 on refresh and retry, and advances
   * only after a non-empty page arrives.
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
    // The list and refresh layout are configured here rather than in initViews, so they are set up
    // only when the first load starts.
    initRefreshLayout();
    initRecyclerView();
    loadData2();
  }

  @Override
  public void loadData() {

  }

  @Override
  public void onInvisible() {

  }

  public final void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    // With no item animator, full data-set refreshes redraw without change animations.
    recyclerView.setItemAnimator(null);

    f.h.a.b.a.h.g_2 onItemSwipeListener = new f.h.a.b.a.h.g_2() {

      @Override
      public void c(RecyclerView.c0 viewHolder, int pos) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Log.d(tag, "view swiped start: " + pos);
        // The item is remembered at swipe start because the reset callback deletes it by
        // reference, not by position.
        selectedItem = adapter.z(pos);
      }


      @Override
      public void a(RecyclerView.c0 viewHolder, int pos) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        Log.d(tag, "View reset: " + pos);
        // Only a reset that reports position -1 deletes the remembered item. A row that returns to
        // its place keeps a real position and is left alone.
        if (pos == -1) {
          if (selectedItem != null) {
            deleteCinema(selectedItem);
          }
        }

      }

      @Override
      public void d(RecyclerView.c0 viewHolder, int pos) {
        Log.d(tag, "View Swiped: " + pos);
      }

      @Override
      public void b(Canvas canvas, RecyclerView.c0 viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        canvas.drawColor(c.j.e.b.b(context, R.color.home_tab_red));
        Paint paint = new Paint();
        paint.setColor(f_2.a(R.color.white));
        paint.setTextSize(u.a(16));
        paint.setAntiAlias(true);
        int measuredHeight = u.b(viewHolder.itemView);
        // The baseline sits halfway between the row height and the text offset. For example, a row
        // of 100 with an offset of 16 draws at 58.
        canvas.drawText("滑动删除", u.a(12), (measuredHeight + u.a(16)) / 2, paint);
      }
    };

    adapter = new CinemaAdapter(items, false);
    adapter.t().w(true);
    adapter.t().v(onItemSwipeListener);
    adapter.t().b().E(48);
    recyclerView.setAdapter(adapter);
    adapter.Y(new f.h.a.b.a.h.d_2() {
      @Override
      public void g(c_2<?, ?> adapter, View view, int position) {
        CinemaEntity item = (CinemaEntity) adapter.z(position);
        ActivityNavigator.openCinema(context, item);
      }
    });
  }

  public CinemaEntity selectedItem;

  public final void deleteCinema(CinemaEntity item) {
    // Success is not acted on here; only errors surface, as a toast.
    ApiRequests.toggleFavorite(item.getCinema_id(), true, new ApiCallback(context) {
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
    refreshLayout.G(new ClassicsHeader(context));
    refreshLayout.E(new ClassicsFooter(context));
    refreshLayout.D(new f.r.a.b.d.d.g_2() {
      @Override
      public void e(f.r.a.b.d.a.f_2 refreshlayout) {
        // Refresh restarts at page 1, so the next success clears the old items.
        page = 1;
        loadData2();
      }
    });
    refreshLayout.C(new f.r.a.b.d.d.e_2() {
      @Override
      public void a(f.r.a.b.d.a.f_2 refreshlayout) {
        // Load-more asks for the current page, which the previous success already advanced.
        loadData2();
      }
    });
  }

  public final void loadData2() {
    ApiRequests.getActivityList(17, page, new ApiCallback() {
      @Override
      public void onSuccess(String response) {
        showContent();
        try {
          JSONObject jsonObject = new JSONObject(response);
          int status = jsonObject.optInt("status");
          if (CinemaFormatter.checkStatus(context, status)) {
            String list = jsonObject.optString("list");
            List<CinemaEntity> datas = JsonParser.parseList(list, CinemaEntity.class);
            // The first page replaces the list; later pages append to it.
            if (page == 1) {
              items.clear();
            }
            items.addAll(datas);
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }

            // An empty list shows the empty state. An empty page after existing data means nothing
            // more is left. Both paths return before the finish calls below.
            if (items.size() == 0) {
              //没有内容啊
              showEmpty();
              return;
            } else if (datas.size() == 0) {
              //下面的数据已经加载完了
              refreshLayout.o();
              return;
            } else {
              page++;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Reached after a non-empty page, a failed status, or a parse exception.
        refreshLayout.p();
        refreshLayout.l();
      }

      @Override
      public void onError(ApiException exception) {
        // The page is left unchanged, so a retry requests the same page again.
        showError();
        refreshLayout.r(false);
        refreshLayout.n(false);
      }
    });
  }

  @Override
  public void onRetry3() {
    super.onRetry3();
    // Retry always reloads from the first page.
    page = 1;
    loadData2();
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void onEventMessage(EventMsg msg) {
    super.onEventMessage(msg);
    if (msg != null) {
      // Event code 19 triggers a full reload from page 1.
      if (msg.getCode() == 19) {
        onRetry3();
      }
    }
  }
}
