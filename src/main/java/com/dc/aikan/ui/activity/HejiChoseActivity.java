/*
 * Lets the user pick one compilation or create a new one, and returns the pick to the caller.
 * loadList fetches the compilation list and replaces the contents of list. createSet posts a new
 * name and then reloads through loadList, so the new entry appears. The create button builds one
 * EditTitleDialog lazily and reuses it. Tapping a row returns that Heji under the "data" extra
 * with RESULT_OK and closes the screen.
 */
package com.dc.aikan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.dc.aikan.model.Heji;
import app.adapter2.HejiAdapter;
import app.dialog3.EditTitleDialog;
import app.util.CinemaFormatter;
import app.util.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HejiChoseActivity extends BaseTitleActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.layoutBtn)
    public LinearLayout layoutBtn;

    /**
     * Puts the boolean under the "is_chose" extra key.
     */
    public static Intent createIntent(Context con, boolean ischose) {
        Intent intent = new Intent(con, HejiChoseActivity.class);
        intent.putExtra("is_chose", ischose);
        return intent;
    }

    public List<Heji> list = new ArrayList<>();
    public HejiAdapter adapter;
    /**
     * Built on the first button press and kept for later presses, so its send listener is
     * registered only once.
     */
    public EditTitleDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heji_chose;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getStringRes(R.string.text_chose_or_create_set));
        getIntent().getBooleanExtra("is_chose", false);
        initRecycler();

        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null) {
                    dialog = new EditTitleDialog(activity, R.style.centerDialog_style);
                    dialog.setOnTextSendListener(new EditTitleDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String itemId, String text) {
                            // The text typed in the dialog becomes the name of the new
                            // compilation.
                            createSet(text);
                        }
                    });
                }
                // Runs on every press, including when the dialog is reused, before it is shown.
                dialog.setTitleInfo("1", "");
                dialog.show();
            }
        });
    }

    /**
     * Ignores the response body: any success triggers a full reload rather than a local insert. On
     * error the current list stays as it is.
     */
    public final void createSet(String name) {
        ApiRequests.addCompilation(
                name,
                null,
                null,
                new ApiCallback(activity) {
                    @Override
                    public void onSuccess(String resultJson) {
                        loadList();
                    }

                    @Override
                    public void onError(ApiException e) {
                        e.printStackTrace();
                    }
                });
    }

    public final void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new HejiAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The Heji goes into the result intent as an extra, so the caller reads it back
                // from "data" when the result arrives.
                Heji item = (Heji) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("data", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // The initial fetch; the same method runs again after every successful create.
        loadList();
    }

    public final void loadList() {
        ApiRequests.getCompilationList(new ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                try {
                    JSONObject obj = new JSONObject(resultJson);
                    int code = obj.optInt("status");
                    // A non-success status leaves the rows already shown in place.
                    if (CinemaFormatter.isSuccessCode(activity, code)) {
                        List<Heji> sets = JsonParser.parseList(obj.optString("list"), Heji.class);
                        // Clearing before adding replaces the whole list, so a reload after a
                        // create does not duplicate rows.
                        list.clear();
                        list.addAll(sets);

                        if (adapter != null) {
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
}
