package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.b.c_2;

/**
 * Binds only the list and the refresh layout. unbind clears nothing, so both fields stay set.
 */
public class HomeChildFragment_ViewBinding implements Unbinder {
  public HomeChildFragment_ViewBinding(HomeChildFragment target, View source) {
    target.recyclerView = c_2.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = c_2.c(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
  }
}
