/*
 * Looks up the grid fragment's RecyclerView and SmartRefreshLayout by id in the inflated view and
 * assigns them to its public fields. Utils.findRequiredViewAsType fails if a view is missing or of
 * the wrong type, and its message names the field. unbind leaves both fields as they are.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserSmallVIdeoFragment_ViewBinding implements Unbinder {
    public UserSmallVIdeoFragment_ViewBinding(UserSmallVIdeoFragment target, View source) {
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout =  Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
