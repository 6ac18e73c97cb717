/*
 * Shows a launch screen and sizes two images to the screen. After 800 ms it opens either
 * SplashVideoActivity or MainActivity, then finishes. The choice rests on the time stored under
 * key_video_date, which SplashVideoActivity writes when its video ends or fails.
 */
package com.dc.aikan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;

import app.util.CinemaFormatter;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColorType(17);

        // Turns off system-window insets so the layout is not padded for the status bar.
        getBaseLayout().setFitsSystemWindows(false);

        ImageView ivWenAn = findViewById(R.id.ivWenAn);
        ImageView ivLogo = findViewById(R.id.ivLogo);

        int windowWidth = ScreenUtils.getScreenWidth();
        int windowHeight = ScreenUtils.getScreenHeight();

        // Sizes scaled from a 375x812 design
        int imageWidth = windowWidth * 31 / 375;
        // Integer math truncates. On a 1080x2340 screen the width is 1080*31/375 = 89, and this
        // margin is 2340*160/812 = 461.
        int imageMarginTop = windowHeight * 160 / 812;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivWenAn.getLayoutParams();
        params.width = imageWidth;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.topMargin = imageMarginTop;
        ivWenAn.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ivLogo.getLayoutParams();
        // On the same screen this gives 2340*50/812 = 144 pixels.
        int imageMarginBot = windowHeight * 50 / 812;
        params2.bottomMargin = imageMarginBot;
        ivLogo.setLayoutParams(params2);


    }

    @Override
    public void initData() {
        SPUtils spUtils = SPUtils.getInstance();
        // 0 is the default when the key was never written, and it sends the user to the video.
        final long lastVideoDate = spUtils.getLong("key_video_date", 0L);
        final long nowMills = TimeUtils.getNowMills();

        // nowMills is taken before the delay, so isStale compares against the time initData ran.
        // Calling finish() after startActivity keeps this screen off the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastVideoDate == 0 || CinemaFormatter.isStale(lastVideoDate, nowMills)) {
                    startActivity(new Intent(activity, SplashVideoActivity.class));
                } else {
                    startActivity(new Intent(activity, MainActivity.class));
                }
                finish();
            }
        }, 800);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.transparent);
    }

}
