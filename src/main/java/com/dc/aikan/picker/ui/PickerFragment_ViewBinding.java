/*
 * Binds PickerFragment's mRecyclerView to the view with id recyclerview under source; the required
 * lookup fails when that view is missing or isn't a RecyclerView.
 */
package com.dc.aikan.picker.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dc.aikan.R;

import butterknife.internal.Utils;

public class PickerFragment_ViewBinding implements Unbinder {
    public PickerFragment_ViewBinding(PickerFragment target, View source) {
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
