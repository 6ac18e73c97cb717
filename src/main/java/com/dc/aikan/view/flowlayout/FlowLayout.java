/*
 * A ViewGroup that places its children left to right and starts a new row when the next child
 * would cross the right padding. onMeasure measures every child with its margins, then calls place
 * without laying out to get the content height. onLayout calls place again with the final width to
 * position the children. Because both go through place, the line breaking is the same in measure
 * and layout. When maxLine is positive, children on later rows are laid out at zero size and add
 * no height.
 */
package com.dc.aikan.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit; with a
 * max line count, children past that line are not shown.
 */
public class FlowLayout extends ViewGroup {
    public int maxLine;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A value of 0 or less removes the limit. requestLayout reruns measure and layout so the rows
     * are recomputed.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // The spec size is taken as the width whatever the mode. With a size of 0, every child
        // after the first wraps, so each sits on a row of its own.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Walks the children line by line; when layout is true it also places them. Returns the
     * height of the shown lines.
     */
    public final int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when something already sits on the row, so a child wider than the
            // row takes a row alone rather than leaving an empty row above it. With a width of
            // 300, no padding and children 120 wide, they go at x 0 and 120, and the third wraps
            // because 240 + 120 > 300.
            if (x + w > right && x > getPaddingLeft()) {
                line++;
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            boolean shown = maxLine <= 0 || line <= maxLine;
            if (layout) {
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                if (shown) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    // Children past maxLine get an empty rect at the origin, so they stay attached
                    // but take no space on screen.
                    child.layout(0, 0, 0, 0);
                }
            }
            if (shown) {
                // Hidden rows leave lineHeight at 0, so y stops growing after the last shown row.
                lineHeight = Math.max(lineHeight, h);
            }
            x += w;
        }
        // The height excludes the top padding: it is the completed rows plus the tallest child of
        // the last shown row. With no visible children it is 0.
        return y + lineHeight - getPaddingTop();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of another type are converted by generateLayoutParams(LayoutParams), which place
        // relies on for its MarginLayoutParams cast.
        return p instanceof MarginLayoutParams;
    }
}
