package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.b.c_2;

public class CreateTeletextFragment_ViewBinding implements Unbinder {

    public CreateTeletextFragment_ViewBinding(CreateTeletextFragment target, View source) {
        target.refreshLayout = c_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
