/*
 * Draws the dividers in two steps: getItemOffsets reserves size pixels after each item, and onDraw
 * paints a rectangle into exactly that strip with the shared paint, which stays Paint's default
 * black until setColor.
 */
package com.dc.aikan.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a LinearLayoutManager list: for a VERTICAL (1) list a line of the given size below
 * each row, for a HORIZONTAL (0) list one to the right of each item.
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final Paint paint = new Paint();
    public int size = 1;

    public DividerLine(int orientation) {
        this.orientation = orientation;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is handled as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached at the moment are painted; each rectangle starts at the
        // child's bottom or right edge, so a child ending at y=200 with size 2 gets a line from
        // 200 to 202.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
