/*
 * Assigns each view that CategoryActivity binds with @BindView by looking it up under its id in
 * the given root view. findRequiredViewAsType throws if a view is missing or has another type, and
 * the quoted field name goes into that message.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CategoryActivity_ViewBinding implements Unbinder {

    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        target.recyclerTop = Utils.findRequiredViewAsType(source, R.id.recyclerTop, "field 'recyclerTop'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerTwo = Utils.findRequiredViewAsType(source, R.id.recyclerTwo, "field 'recyclerTwo'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    }

    /**
     * unbind clears nothing, so the bound fields keep their views afterwards.
     */
    @Override
    public void unbind() {
    }
}
