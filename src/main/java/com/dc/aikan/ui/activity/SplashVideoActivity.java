/*
 * Plays a bundled video on launch and then opens MainActivity. initView sizes the logo and finds
 * the VideoView. initData then calls initVideo, which sets the video source and three listeners:
 * the prepared listener starts playback. The completion and error listeners both record the
 * current time under key_video_date, stop playback, open MainActivity and finish. SplashActivity
 * reads that key to decide whether to show this screen again, and the lifecycle callbacks pause,
 * resume and stop the same VideoView.
 */
package com.dc.aikan.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dc.aikan.MainActivity;
import com.dc.aikan.R;
import com.dc.aikan.base.activity.BaseActivity;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class SplashVideoActivity extends BaseActivity {


    /**
     * Assigned in initView. onResume, onPause and onDestroy all dereference it.
     */
    public VideoView videoView;

    public Uri videoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Launcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColorType(17);

        getBaseLayout().setFitsSystemWindows(false);

        ImageView logo = findViewById(R.id.ivLogo);

        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) logo.getLayoutParams();
        int windowHeight = ScreenUtils.getScreenHeight();
        // Uses the same 50/812 bottom-margin rule as SplashActivity, so the logo keeps one
        // position across the two screens.
        int imageMarginBot = windowHeight * 50 / 812;
        params2.bottomMargin = imageMarginBot;
        logo.setLayoutParams(params2);

        videoView = findViewById(R.id.videoView);


    }

    @Override
    public void initData() {
        initVideo();
    }


    public final void initVideo() {
        try {
            // A failure here is only logged. The listeners below are still attached.
            videoUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.qd_movie);
            videoView.setVideoURI(videoUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Fills the view and crops the overflow instead of letterboxing the video.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            // 0x000000 has zero alpha, so the view's background becomes
                            // transparent once the first frame renders.
                            videoView.setBackgroundColor(0x000000);
                        }
                        return true;
                    }
                });
                // Playback starts only once the media is prepared, not when the URI is set.
                videoView.start();
            }
        });

        videoView.setOnCompletionListener(mp -> {
            stopPlayback();
            // Storing the finish time here is what later lets SplashActivity skip the video.
            SPUtils.getInstance().put("key_video_date", TimeUtils.getNowMills());
            startActivity(new Intent(activity, MainActivity.class));
            finish();
        });


        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlayback();
                SPUtils.getInstance().put("key_video_date", TimeUtils.getNowMills());
                startActivity(new Intent(activity, MainActivity.class));
                finish();
                // Returning true marks the error as handled. VideoView then shows no error dialog
                // and does not also call the completion listener.
                return true;
            }
        });
    }

    /**
     * Runs on completion or error and again from onDestroy. Exceptions are only logged.
     */
    public final void stopPlayback() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips resume() when the video is already playing.
        if (!videoView.isPlaying())
            videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView.canPause())
            videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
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
