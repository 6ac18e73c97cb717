/*
 * A FlowLayout whose children come from a TagAdapter. setAdapter links the adapter and the layout
 * both ways, then builds the views. The adapter's notifyDataChanged calls back into changeAdapter,
 * which drops every child and asks the adapter for one view per item. Each view's click passes its
 * index and this layout to the listener. The listener is read at click time, so it may be set
 * before or after the adapter.
 */
package com.dc.aikan.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled from a TagAdapter; a tap on a tag goes to the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {
    public TagAdapter tagAdapter;
    public OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        adapter.tagFlowLayout = this;
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public final void changeAdapter() {
        // Every rebuild creates fresh views through getView and reuses none. tagAdapter is read
        // without a null check, so setAdapter must run first.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            // The index is captured per view, so a click reports the position the item had when
            // the views were built.
            final int position = i;
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            addView(tagView);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
