/*
 * Sets each cell's insets from the span count and its column, so every column gives up the same
 * total width while inner gaps equal space.
 */
package com.dc.aikan.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given size between the cells of a GridLayoutManager grid (none at the edges).
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    public final int space;

    public RecycleGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With space 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0, so each inner gap is 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row gets no top gap.
        outRect.top = position >= spanCount ? space : 0;
    }
}
