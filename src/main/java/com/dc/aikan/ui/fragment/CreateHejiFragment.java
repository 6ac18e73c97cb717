/*
 * Shows the user's Heji entries as a paged, pull-to-refresh list, with delete and title editing
 * for each row. lazyLoad wires the refresh layout and CreateCollectionAdapter, then
 * loadInitialData shows the loading state and calls loadHejiList for page 1. loadHejiList is the
 * one fetch used by first load, refresh (page reset to 1) and load more; its callback clears or
 * appends videoList and advances page. The delete button opens a HejiDeleteDialog whose checkbox
 * picks deleteItem's second argument. The edit button fills a shared EditTitleDialog, whose send
 * callback calls updateTitle for the row held in editPosition.
 */
package com.dc.aikan.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dc.aikan.R;
import com.dc.aikan.model.VideoEntity;
import com.dc.aikan.ui.activity.VideoDetailActivity;
import com.dc.aikan.ui.dialog.HejiDeleteDialog;
import com.dc.aikan.view.RecycleViewDivider;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.adapter2.CreateCollectionAdapter;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.dialog3.EditTitleDialog;
import app.fragment.BaseFragment;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateHejiFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Set in setupRecyclerView; loadHejiList checks it for null before notifying.
     */
    public CreateCollectionAdapter adapter;
    /**
     * Next page to request, starting at 1; a refresh resets it, and a page that added rows
     * advances it.
     */
    public int page = 1;
    /**
     * Rows given to the adapter and changed in place by loadHejiList before notifyDataSetChanged.
     */
    public List<VideoEntity> videoList = new ArrayList<>();

    // Row being edited; the title dialog is created once and reused
    private int editPosition;


    /**
     * Stores type in the arguments Bundle, which survives the fragment being recreated.
     */
    public static CreateHejiFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CreateHejiFragment fragment = new CreateHejiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        getArguments().getInt("type", 0);
    }

    @Override
    public void lazyLoad() {
        // Listeners and the adapter must be set before the first fetch, because its callback uses
        // both.
        setupRefresh();
        setupRecyclerView();

        loadInitialData();
    }

    @Override
    public void onInvisible() {

    }

    public final void loadInitialData(){
        // The loading state lasts until the first response calls showContent or showError.
        showLoading();
        loadHejiList();

    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // With no item animator, the notifyItemChanged after a title edit redraws the row without
        // animation.
        recyclerView.setItemAnimator(null);
        // Divider 8 dp thick, converted to pixels, drawn in #EAEBEC between rows.
        RecycleViewDivider dividerLine = new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8.0F), Color.parseColor("#EAEBEC"));
        recyclerView.addItemDecoration(dividerLine);

        adapter = new CreateCollectionAdapter(videoList);
        recyclerView.setAdapter(adapter);
        // The fragment handles both row taps and taps on each row's btnDelete and btnEdit.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    public final void setupRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 makes the success callback replace videoList instead of appending to it.
                page = 1;
                loadHejiList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the page that the last success advanced to.
                loadHejiList();
            }
        });
    }


    public final void loadHejiList() {
        // Requests the current page with the fixed values 20, 3, -1 and -1.
        ApiRequests.getMyVideos(page, 20, 3, -1, -1, new ApiCallback() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                // videoList and page are left untouched, so the rows already shown stay.
                showError();
                // Both finishRefresh() and finishLoadMore() are called, since either a refresh or a load more may have
                // started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String s) {
                showContent();
                try {
                    // A body that isn't a JSON object throws into the catch below.
                    JSONObject jsonObject = new JSONObject(s);
                    int status = jsonObject.optInt("status");
                    if (CinemaFormatter.isSuccessCode(context, status)) {
                        List<VideoEntity> newData = JsonParser.parseList(jsonObject.optString("list"), VideoEntity.class);
                        // Rows are replaced only when a response succeeds, so a failed refresh
                        // keeps the old list.
                        if (page == 1) {
                            videoList.clear();
                        }
                        videoList.addAll(newData);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // An empty list overall shows the empty state and finishes the refresh and load
                        // more. A later page that adds nothing calls finishLoadMoreWithNoMoreData()
                        // without advancing page. Both paths return early.
                        if (videoList.size() == 0) {
                            showEmpty();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        } else {
                            if (newData.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                // Example: a first page of 20 rows moves page from 1 to 2; if page
                                // 2 then returns 7 rows, page becomes 3 and the list holds 27.
                                page++;
                            }
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; finishRefresh() and finishLoadMore() still run below.
                    e.printStackTrace();
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        VideoEntity entity = (VideoEntity) baseQuickAdapter.getItem(i);
        ImageView imageView = (ImageView) baseQuickAdapter.getViewByPosition(i, R.id.ivPicture);
        // If getViewByPosition finds no ivPicture for this row, the tap does nothing.
        if (imageView != null) {
            VideoDetailActivity.start(getActivity(), imageView, entity, i, false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Captured by the delete callback, which runs after the user answers the dialog.
        VideoEntity item = (VideoEntity) baseQuickAdapter.getItem(i);

        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnDelete: {
                // The message comes from the text_sure_delete_heji string resource, and the
                // listener receives whether the dialog's checkbox was ticked.
                new HejiDeleteDialog(context, getStringRes(R.string.text_sure_delete_heji), "", new HejiDeleteDialog.OnSureListener() {
                    @Override
                    public void onSure(boolean isCheck) {
                        if (isCheck) {
                            deleteItem(item, 1, i);
                        } else {
                            deleteItem(item, 0, i);
                        }
                    }
                }).setupDoubleButtons();
                break;
            }
            case R.id.btnEdit: {
                // Kept in a field because the dialog's listener is attached only once and must
                // read the row of the latest edit, not the row first clicked.
                editPosition = i;
                // The dialog is built and given its listener on the first edit only; later edits
                // reuse it.
                if (editTitleDialog == null) {
                    editTitleDialog = new EditTitleDialog(context, R.style.centerDialog_style);
                    editTitleDialog.setOnTextSendListener(new EditTitleDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String hejiId, String title) {
                            // Reads editPosition at send time, so the reused dialog updates the
                            // row whose edit button was pressed last.
                            updateTitle(hejiId, title, editPosition);
                        }
                    });
                }
                // Passes the item's belong value as a string along with its current con_title;
                // updateTitle later sends the hejiId that onTextSend receives.
                editTitleDialog.setTitleInfo(String.valueOf(item.getBelong()), item.getCon_title());
                editTitleDialog.show();

                break;
            }
            default:
                break;
        }


    }

    public final void updateTitle(String hejiId, String title, int position) {
        ApiRequests.editCompilation(hejiId, title, new ApiCallback(context) {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                // The item is fetched by position when the server answers, its title is changed
                // locally, and only that row is redrawn; an error is only logged.
                VideoEntity item = adapter.getItem(position);
                item.setCon_title(title);
                adapter.notifyItemChanged(position);
            }
        });
    }

    // isRemove: 1 when the delete dialog's checkbox is ticked, else 0
    public final void deleteItem(VideoEntity item, int isRemove, int position) {
        // The entry is identified by the item's belong value as a string; an error shows a toast
        // and the row stays.
        ApiRequests.deleteCompilation(String.valueOf(item.getBelong()), isRemove, new ApiCallback(context) {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                showToast("删除失败");
            }

            @Override
            public void onSuccess(String s) {
                // remove finds the row by the item object, so positions shifted by other removals
                // don't matter.
                adapter.remove(item);
            }
        });
    }

    /**
     * Created on the first edit tap and kept for later ones; null until then.
     */
    public EditTitleDialog editTitleDialog;
}
