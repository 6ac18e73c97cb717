/*
 * Shows the report reasons for one video as a flat list built from a two-level category tree.
 * loadList fetches the reasons and puts each category into list, followed by its children, with
 * categories marked type 1 and children type 0. It also switches between the content and error
 * views, and onRetry runs it again. Only type-0 rows respond to taps: they open JuBaoEditActivity
 * with that reason and the video id from the "key_id" extra. Both refresh gestures are disabled,
 * so the refresh layout only holds the list.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseTitleActivity;
import app.api.ApiCallback;
import app.api.ApiException;
import app.api.ApiRequests;
import com.dc.aikan.model.JuBao;
import app.adapter2.JuBaoAdapter;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 举报
 */
public class JuBaoActivity extends BaseTitleActivity implements OnItemClickListener {

    /**
     * The id travels as "key_id" and ends up in videoId, which is later forwarded to the edit
     * screen.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, JuBaoActivity.class);
        intent.putExtra("key_id", id);
        return intent;
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public String videoId;
    public JuBaoAdapter adapter;
    public List<JuBao> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        videoId = getIntent().getStringExtra("key_id");
        setTitle(getStringRes(R.string.text_jubao));
        initRefresh();
        initRecycler();
    }

    @Override
    public void initListener() {
        loadList();
    }

    public final void loadList() {
        ApiRequests.getReportReasons(new ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                // The content view appears as soon as any response arrives, before the status is
                // checked.
                showContentView();
                try {
                    JSONObject json = new JSONObject(resultJson);
                    int code = json.optInt("status");
                    if (CinemaFormatter.isSuccessCode(activity, code)) {
                        List<JuBao> reasons = JsonParser.parseList(json.optString("list"), JuBao.class);
                        // When the parsed list is null or empty, list is not cleared, so rows
                        // already shown stay.
                        if (reasons == null || reasons.size() == 0) {

                        } else {
                            list.clear();
                            // Flattening example: a category with two children gives three rows,
                            // first the category (type 1) and then both children (type 0), in
                            // response order.
                            for (JuBao typeJb : reasons) {
                                list.add(typeJb.setType(1));
                                if (typeJb.getChild() != null) {
                                    for (JuBao subJb : typeJb.getChild()) {
                                        list.add(subJb.setType(0));
                                    }
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // A malformed body switches to the error view, and onRetry reloads from there.
                    e.printStackTrace();
                    showErrorView();
                }
            }

            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
                showErrorView();
            }
        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadList();
    }

    public final void initRefresh() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Both gestures are turned off, so the empty listeners below never fire.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new JuBaoAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        JuBao bao = (JuBao) adapter.getItem(position);
        // Only child reasons (type 0) open the edit screen; taps on category rows (type 1) are
        // ignored.
        if (bao.getType() == 0) {
            startActivity(JuBaoEditActivity.createIntent(activity, bao, videoId));
        }
    }
}
