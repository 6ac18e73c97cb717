/*
 * Looks up HejiChoseActivity's recycler and create button by id, failing through ButterKnife's
 * Utils if either is missing or has another type. unbind does nothing.
 */
package com.dc.aikan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dc.aikan.R;

public class HejiChoseActivity_ViewBinding implements Unbinder {

    public HejiChoseActivity_ViewBinding(HejiChoseActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layoutBtn, "field 'layoutBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
