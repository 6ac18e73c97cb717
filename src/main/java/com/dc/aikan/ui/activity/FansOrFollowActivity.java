/*
 * Shows a paged, pull-to-refresh list of users for the user id in the intent: a follow list when
 * type is 1, a fans list otherwise. The viewer can follow or unfollow entries from the list.
 * initData reads the extras and sets up the refresh layout and adapter. initListener picks the
 * title from type and from whether userId is the logged-in user, then loads page 1. loadList puts
 * each fetched page into userList, which the adapter shows, and advances page. A follow toggle
 * goes to the server, updates IdFlagStore and posts event code 21, which this activity also
 * receives to redraw the list.
 */
package com.dc.aikan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import com.dc.aikan.base.model.EventMsg;
import com.dc.aikan.db.bean.UserEntity;
import com.dc.aikan.model.UserSimple;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.core.UserSession;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import app.adapter2.UserFollowAdapter;
import app.util.ActivityNavigator;
import app.util.CinemaFormatter;
import app.util.EventBusHelper;
import app.util.IdFlagStore;
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FansOrFollowActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * loadList only clears and appends to this list in place and never reassigns it, so it stays
     * the list handed to the adapter in initRecyclerView.
     */
    public List<UserSimple> userList = new ArrayList<>();
    public UserFollowAdapter adapter;
    // 用户ID
    public String userId;
    //关注列表or粉丝列表 （1:关注列表 其他:粉丝列表）
    public int type;
    //是否是本人
    public boolean isSelf = false;
    /**
     * Number of the next page to request, starting at 1; it only moves forward after a page that
     * returned at least one user.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // type defaults to 1 when the extra is missing; both keys match the ones createIntent
        // writes.
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getStringExtra("user_id");
        // The adapter gets isSelf as it stands when initRecyclerView runs; isSelf is only assigned
        // in initListener.
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public void initListener() {
        UserEntity userInfo = UserSession.getCurrentUser();
        // isSelf becomes true only when someone is logged in and their id equals the intent's
        // user_id; with no login the "his" titles are used.
        if (userInfo != null && userInfo.getUserId().equals(userId)) {
            isSelf = true;
        }
        if (isSelf) {
            if (1 == type) {
                setTitle(getStringRes(R.string.text_my_follow));
            } else {
                setTitle(getStringRes(R.string.text_my_fans));
            }
        } else {
            if (1 == type) {
                setTitle(getStringRes(R.string.text_his_follow));
            } else {
                setTitle(getStringRes(R.string.text_his_fans));
            }
        }
        loadList();
    }

    /**
     * Requests page number page with 20 users per page for type and userId; every outcome ends by
     * closing the refresh or load-more indicator.
     */
    public final void loadList() {
        ApiRequests.getFollowList(type, userId, page, 20, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // The content view is shown for any successful response, even when the status is
                // not a success code or parsing throws.
                showContentView();

                try {

                    JSONObject jsonObject = new JSONObject(data);

                    int status = jsonObject.optInt("status");
                    // On a non-success status the list and page stay as they were, and only the
                    // indicator calls at the end run.
                    if (CinemaFormatter.isSuccessCode(activity, status)) {
                        String list = jsonObject.optString("list");
                        List<UserSimple> pageUsers = JsonParser.parseList(list, UserSimple.class);
                        // Page 1 replaces the list, so a refresh never keeps stale users; later
                        // pages append.
                        if (page == 1) {
                            userList.clear();
                        }
                        userList.addAll(pageUsers);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Nothing kept at all: show the empty view, finish the refresh and return
                        // before the calls below.
                        if (userList.size() == 0) {
                            showEmptyView();
                            refreshLayout.finishRefresh();
                            return;
                        } else {
                            // This branch is only reached for pages after 1, because an empty page
                            // 1 leaves userList empty. Example: page 1 returns 20 users and page
                            // becomes 2; load-more then gets 0, the list stays at 20, the footer
                            // shows no more data, and page stays 2.
                            if (pageUsers.size() == 0) {
                                //没有更多数据
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            } else {
                                ++page;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a non-empty page, a non-success status or a caught exception;
                // calling both finishes closes whichever indicator started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(ApiException e) {
                // The list keeps its previous contents behind the error view, and page is not
                // changed, so a retry asks for the same page.
                showErrorView();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes loadList clear userList before adding the fresh first page.
                page = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses page, which was already advanced after the last non-empty page.
                loadList();
            }
        });
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new UserFollowAdapter(userList, type, isSelf);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserSimple userSimple = (UserSimple) adapter.getItem(position);
                ActivityNavigator.openUserInfo(activity, userSimple.getUserid());
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserSimple userSimple = (UserSimple) adapter.getItem(position);
                // Taps on other child views of an item are ignored.
                if (view.getId() == R.id.tvFollow || view.getId() == R.id.tvFollowTogether) {
                    toggleFollow(userSimple, position);
                }
            }
        });
    }

    /**
     * Sends a follow when the item's is_fri is 0 or 1 and an unfollow for any other value.
     * finalFollow is the effectively-final copy the anonymous callback needs. The item object
     * itself is not changed. On success the follow flag goes into IdFlagStore and event 21 makes
     * onEventBus redraw the list. On error the exception is only printed and nothing on screen
     * changes.
     */
    public final void toggleFollow(UserSimple item, int position) {
        boolean follow = false;
        if (item.getIs_fri() == 0 || item.getIs_fri() == 1) {
            follow = true;
        }
        boolean finalFollow = follow;
        ApiRequests.followUser(item.getUserid(), follow, new ApiCallback() {
            @Override
            public void onSuccess(String data) {

                if (finalFollow) {
                    IdFlagStore.markUserFollowed(item.getUserid());
                } else {
                    IdFlagStore.unmarkUserFollowed(item.getUserid());
                }

                // Code 21 is the same code onEventBus checks before redrawing.
                EventBusHelper.post(new EventMsg<UserSimple>(21));
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this activity into receiving onEventBus calls.
        return true;
    }

    @Override
    public void onEventBus(EventMsg msg) {
        super.onEventBus(msg);
        // A null message or any other code is handled only by the superclass.
        if (msg != null && msg.getCode() == 21) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the intent with the two extras that initData reads: user_id and type.
     */
    public static Intent createIntent(Context context, String userId, int type) {
        Intent intent = new Intent(context, FansOrFollowActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("type", type);
        return intent;
    }
}
