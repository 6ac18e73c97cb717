package com.dc.aikan.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout from a list, which is kept by reference: after changing
 * it, call notifyDataChanged.
 */
public abstract class TagAdapter<T> {
    public final List<T> datas;
    public TagFlowLayout tagFlowLayout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (tagFlowLayout != null) {
            tagFlowLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
