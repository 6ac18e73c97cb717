/*
 * Fills the location picker's search box, search button, result list and refresh layout from its
 * inflated view, in the order the fields are declared.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LocationChoseActivity_ViewBinding implements Unbinder {

    /**
     * A missing id or wrong view type throws IllegalStateException with the quoted field name,
     * stopping binding at that view.
     */
    public LocationChoseActivity_ViewBinding(LocationChoseActivity target, View view) {
        target.etSearch = Utils.findRequiredViewAsType(view, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {

    }
}
