/*
 * Binds the favourites fragment's RecyclerView and SmartRefreshLayout from the inflated view by
 * id. Utils.findRequiredViewAsType fails if either is missing or of the wrong type, and its
 * message names the field. unbind leaves the fields set.
 */
package com.dc.aikan.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoFavFragment_ViewBinding implements Unbinder {
    public VideoFavFragment_ViewBinding(VideoFavFragment target, View source) {
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout =  Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
