/*
 * A progress image that turns itself while the view is attached to a window. A Runnable adds 30
 * degrees to the angle, calls invalidate and posts itself again after animationDelay ms as long as
 * spinning is true. onDraw rotates the canvas about the view's centre before drawing the image.
 */
package com.dc.aikan.picturebrowse.viewdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dc.aikan.R;

@SuppressLint("AppCompatCustomView")
public class PictureSpinView extends ImageView {

    public float rotation;

    public boolean spinning;

    public int animationDelay;

    public Runnable spinRunnable;

    public PictureSpinView(Context context) {
        super(context);
        initSpin();
    }

    public PictureSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpin();
    }

    public final void initSpin() {
        setImageResource(R.drawable.progres);
        // Each 30° step waits 83 ms, so 12 steps make a full turn in about one second.
        animationDelay = 83;
        spinRunnable = new Runnable() {
            @Override
            public void run() {
                rotation += 30;
                // The angle wraps round: 330 + 30 = 360 becomes 0, so it always stays between 0
                // and 330.
                rotation = rotation < 360 ? rotation : rotation - 360;
                invalidate();
                if(spinning) {
                    postDelayed(this, animationDelay);
                }
            }
        };
    }

    /**
     * 设置动画速度<br>
     * 数值越大，速度越快
     * @param speed 速度
     */
    public void setAnimationSpeed(float speed) {
        // A speed of 2 gives 41 ms per step, and a value below 1 slows the spin. Because the
        // division is in float, a speed of 0 makes the cast produce Integer.MAX_VALUE.
        animationDelay = (int) (83.0f / speed);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(rotation, getWidth()/2, getHeight()/2);
        super.onDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        // Clearing spinning on detach stops the loop the next time the Runnable runs.
        post(spinRunnable);
    }

    @Override
    public void onDetachedFromWindow() {
        spinning = false;
        super.onDetachedFromWindow();
    }

}
