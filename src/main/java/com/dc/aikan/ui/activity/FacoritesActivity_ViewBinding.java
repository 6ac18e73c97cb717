/*
 * Connects the activity's list, refresh layout, select-all and delete labels, bottom bar and
 * divider to their layout views by id, and each lookup is required. The divider is found as a
 * plain View, so it is not cast to a narrower type. unbind sets every bound field and target to
 * null, and an unbind after the first does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FacoritesActivity_ViewBinding implements Unbinder {
  private FacoritesActivity target;

  public FacoritesActivity_ViewBinding(FacoritesActivity target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tvSelectAll, "field 'tvSelectAll'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
    // Taken as a plain View, matching the field's type, so no type check is done here.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.layoutBottom = null;
    target.viewLine = null;
    target = null;
  }
}
