/*
 * A View that draws a white, round-capped 270-degree arc whose start angle follows the uptime
 * clock, so it turns a full circle each second. While the view is shown, each onDraw schedules the
 * next frame about 16 ms later. Once it is hidden the animation stops by itself and needs another
 * invalidate to restart.
 */
package com.dc.aikan.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner of the loading dialog: an arc turning once a second while the view is shown.
 */
public class LoadingView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side and the oval is inset by one stroke. A 100 by
        // 100 view draws with width 10 inside 10..90.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // At an uptime of 12250 ms, 250 ms into the second, the start angle is 90 degrees.
        float start = SystemClock.uptimeMillis() % 1000 * 360f / 1000;
        canvas.drawArc(oval, start, 270, false, paint);
        if (isShown()) {
            postInvalidateDelayed(16);
        }
    }
}
