/*
 * ButterKnife binding: the constructor finds the RecyclerView and SmartRefreshLayout by id in
 * source and assigns them to the fragment's fields, failing if either is missing; unbind does
 * nothing.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class UserSetVideoFragment_ViewBinding implements Unbinder {
  public UserSetVideoFragment_ViewBinding(UserSetVideoFragment target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
