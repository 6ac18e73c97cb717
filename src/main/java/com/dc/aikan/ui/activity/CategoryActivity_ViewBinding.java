package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.b.c_2;

public class CategoryActivity_ViewBinding implements Unbinder {

    public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
        // The quoted field name is only used in the message for a missing or mistyped view.
        target.recyclerTop = c_2.c(source, R.id.recyclerTop, "field 'recyclerTop'", RecyclerView.class);
        target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = c_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerTwo = c_2.c(source, R.id.recyclerTwo, "field 'recyclerTwo'", RecyclerView.class);
        target.scrollView = c_2.c(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tvTop = c_2.c(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
