/*
 * Looks up GuessLikeActivity's recycler and refresh layout by id under the given root.
 * ButterKnife's Utils fails if either view is missing or has another type. unbind does nothing, so
 * the references stay set.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GuessLikeActivity_ViewBinding implements Unbinder {

    public GuessLikeActivity_ViewBinding(GuessLikeActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
