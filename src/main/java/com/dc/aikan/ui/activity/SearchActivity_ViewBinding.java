/*
 * Fills SearchActivity's nine view fields from a root view, looking up each ID and casting it to
 * the field's type.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        // findRequiredViewAsType throws an IllegalStateException naming the field when the ID is
        // absent or the view has another type, so the bound view must keep every one of these IDs
        // with a matching type.
        searchActivity.layoutSerch = Utils.findRequiredViewAsType(view, R.id.layoutSerch, "field 'layoutSerch'", LinearLayout.class);
        searchActivity.layoutTop = Utils.findRequiredViewAsType(view, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
        searchActivity.tlTab = Utils.findRequiredViewAsType(view, R.id.tlTab, "field 'tlTab'", CommonTabLayout.class);
        searchActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        searchActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        searchActivity.tvBack = Utils.findRequiredViewAsType(view, R.id.tvBack, "field 'tvBack'", ImageView.class);
        searchActivity.ivClear = Utils.findRequiredViewAsType(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
        searchActivity.tvSearch = Utils.findRequiredViewAsType(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        searchActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
