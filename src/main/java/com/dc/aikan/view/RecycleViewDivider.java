/*
 * Draws a solid strip of dividerHeight pixels after each item of a RecyclerView, in the colour
 * given to the paint. getItemOffsets reserves the gap and onDraw paints into it, so the two must
 * agree on the side. HORIZONTAL puts the gap below each child, spanning the padded width. Any
 * other value puts it to the right of each child, spanning the padded height.
 */
package com.dc.aikan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Coloured divider; orientation is that of the line: HORIZONTAL lines under the rows of a
 * vertical list, VERTICAL lines right of the items of a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    public final int orientation;
    public final int dividerHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, the last one included, so the list also ends with a divider's
        // worth of space.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Only attached children are walked. A child whose bottom is at 300 with a
                // dividerHeight of 2 gets a strip from y 300 to 302.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
