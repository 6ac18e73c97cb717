// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (library not served): what GSYVideoManager tells the player it drives.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onCompletion();

    void onVideoPause();

    void onVideoResume(boolean seek);
}
