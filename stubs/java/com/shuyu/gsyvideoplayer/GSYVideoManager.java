// Stand-in for GSYVideoPlayer's GSYVideoManager (library not served): the one "media player" the players share; it keeps which player plays, its tag/position and the play state.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYMediaPlayerListener listener;
    private GSYMediaPlayerListener lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean playing;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onCompletion();
        }
        INSTANCE.listener = null;
        INSTANCE.playTag = "";
        INSTANCE.playPosition = -22;
        INSTANCE.playing = false;
    }

    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoResume(seek);
        }
    }

    /** Leaves the full-screen player of the context's activity; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        View full = fullPlayer(GSYBaseVideoPlayer.scanForActivity(context));
        if (full == null) {
            return false;
        }
        ((GSYBaseVideoPlayer) full).clearFullscreenLayout();
        return true;
    }

    public static boolean isFullState(Activity activity) {
        return fullPlayer(activity) != null;
    }

    private static View fullPlayer(Activity activity) {
        return activity.findViewById(Window.ID_ANDROID_CONTENT).findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only sets the flag that isPlaying reads; the library's start and pause drive the real media
     * player.
     */
    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}
