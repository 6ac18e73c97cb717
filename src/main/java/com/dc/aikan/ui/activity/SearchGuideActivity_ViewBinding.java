package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.dc.aikan.view.flowlayout.TagFlowLayout;
import com.flyco.tablayout.CommonTabLayout;

import d.b.c_2;

/**
 * Fills each bound field of the activity from the root view by id. Ids and field names must match
 * the layout exactly, including "recyclerrView", and the fields must stay public for these direct
 * assignments.
 */
public class SearchGuideActivity_ViewBinding implements Unbinder {
    public SearchGuideActivity_ViewBinding(SearchGuideActivity searchGuideActivity, View view) {
        searchGuideActivity.layoutSerch = c_2.c(view, R.id.layoutSerch, "field 'layoutSerch'", LinearLayout.class);
        searchGuideActivity.llHistory = c_2.c(view, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
        searchGuideActivity.layoutTop = c_2.c(view, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
        searchGuideActivity.ivDelete = c_2.c(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        searchGuideActivity.flowlayout = c_2.c(view, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
        searchGuideActivity.tlTab = c_2.c(view, R.id.tlTab, "field 'tlTab'", CommonTabLayout.class);
        searchGuideActivity.recyclerrView = c_2.c(view, R.id.recyclerrView, "field 'recyclerrView'", RecyclerView.class);
        searchGuideActivity.tvBack = c_2.c(view, R.id.tvBack, "field 'tvBack'", ImageView.class);
        searchGuideActivity.ivClear = c_2.c(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
        searchGuideActivity.tvSearch = c_2.c(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        searchGuideActivity.etSearch = c_2.c(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
