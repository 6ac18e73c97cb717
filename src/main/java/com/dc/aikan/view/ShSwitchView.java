/*
 * A View that flips its on flag on each click and redraws itself as a pill-shaped track with a
 * white round knob. The track is green when on and light grey when off, and the knob sits at the
 * right end when on and at the left end when off. Its default size is 51 by 31 dp, unless the
 * parent's measure spec decides otherwise.
 */
package com.dc.aikan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style switch: a rounded track with a round knob, toggled by a tap.
 */
public class ShSwitchView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();
    public boolean on;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The flag flips before super.performClick, so any click listener already sees the new
        // state.
        on = !on;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(on ? 0xFF4CD964 : 0xFFE5E5E5);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is inset 2 px inside the track's half-height so it stays within the pill. At a
        // height of 93 px the radius is 46.5 - 2 = 44.5.
        float radius = h / 2 - 2;
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, radius, paint);
    }
}
