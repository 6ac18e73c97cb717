/*
 * Connects LookHistoryActivity's recyclerView and refreshLayout fields to the views with matching
 * ids, and throws when one is missing or of the wrong type; unbind does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LookHistoryActivity_ViewBinding implements Unbinder {
  public LookHistoryActivity_ViewBinding(LookHistoryActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
