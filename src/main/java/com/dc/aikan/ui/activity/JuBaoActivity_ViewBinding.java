/*
 * Looks up JuBaoActivity's recycler and refresh layout by id, failing through ButterKnife's Utils
 * if either is missing or has another type. unbind does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class JuBaoActivity_ViewBinding implements Unbinder {

    public JuBaoActivity_ViewBinding(JuBaoActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
