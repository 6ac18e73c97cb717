/*
 * Binds the fragment's refresh layout and recycler view by id from the inflated root view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind does
 * nothing, so the fields keep their view references.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CreateTeletextFragment_ViewBinding implements Unbinder {

    public CreateTeletextFragment_ViewBinding(CreateTeletextFragment target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
