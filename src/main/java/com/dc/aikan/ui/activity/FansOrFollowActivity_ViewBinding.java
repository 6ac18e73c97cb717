/*
 * Looks up the activity's RecyclerView and SmartRefreshLayout by id in the given root view and
 * assigns them to its fields. findRequiredViewAsType throws when a view is missing or has another
 * type, and unbind leaves both fields set.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FansOrFollowActivity_ViewBinding implements Unbinder {
  public FansOrFollowActivity_ViewBinding(FansOrFollowActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
