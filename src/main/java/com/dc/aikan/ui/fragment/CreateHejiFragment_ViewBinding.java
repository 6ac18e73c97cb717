/*
 * Binds CreateHejiFragment's two views: the constructor finds the refresh layout and the list by
 * id in source and stores them in target. It fails if either is missing or of another type, and
 * unbind clears nothing.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CreateHejiFragment_ViewBinding implements Unbinder {
    public CreateHejiFragment_ViewBinding(CreateHejiFragment target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
