// Stand-in for GSYVideoPlayer's OrientationUtils (library not served): turns the activity by click; no sensor-driven rotation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    /** Sensor-driven rotation is not part of this stand-in. */
    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Returns the delay before the turn back to portrait is done, 0 if already portrait. */
    public int backToProtVideo() {
        if (!landscape) {
            return 0;
        }
        resolveByClick();
        return 500;
    }

    /** No sensor listener is held. */
    public void releaseListener() {
    }
}
