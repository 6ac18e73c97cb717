/*
 * Makes text look semi-bold by switching the text paint to fill-and-stroke with a 0.8 pixel stroke
 * just before the normal TextView drawing.
 */
package com.dc.aikan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView drawn between regular and bold: the glyphs get a thin stroke.
 */
public class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.8f);
        // The style has to be set before super.onDraw, which draws the glyphs with this same
        // paint.
        super.onDraw(canvas);
    }
}
