/*
 * setProgress and onError only change state and invalidate; onDraw then repaints the outline, the
 * clipped fill and the centred label from progress and error.
 */
package com.dc.aikan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress bar: fills from left to right with the percentage written in it. At 100 it
 * reads finished, after onError it reads failed until the next setProgress; both invite a tap.
 */
public class FlikerProgressBar extends View {
    public static final int COLOR_LOADING = 0xFFFF4A4A;
    public static final int COLOR_ERROR = 0xFF999999;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int progress;
    public boolean error;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values above 100 are clamped to 100, so isFinish holds once reached; any new value also
        // clears the error state.
        this.progress = Math.min(progress, 100);
        error = false;
        invalidate();
    }

    public void onError() {
        error = true;
        invalidate();
    }

    public boolean isError() {
        return error;
    }

    public boolean isFinish() {
        return progress >= 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        int color = error ? COLOR_ERROR : COLOR_LOADING;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(color);
        // Inset by 1 so that the 2-pixel stroke is not cut off at the view's edges.
        rect.set(1, 1, w - 1, h - 1);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        // The clip width is the filled share: with w=300 and progress 40 the fill covers 0 to 120,
        // and the full rounded rectangle drawn inside the clip keeps the left end rounded.
        canvas.clipRect(0, 0, w * progress / 100f, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        canvas.restore();

        String text = error ? "下载失败，点击重试" : isFinish() ? "下载完成，点击安装" : "下载中 " + progress + "%";
        // From 50 on the centred label lies over the fill, so it turns white; in the error state
        // it uses the grey.
        paint.setColor(error || progress < 50 ? color : 0xFFFFFFFF);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(text, w / 2, h / 2 - (fm.ascent + fm.descent) / 2, paint);
    }
}
