/*
 * Holds one player's saved state, and that player as its completion listener, in static fields so
 * that another SampleCoverVideo can take over playback. configurePlayer sets up a view.
 * rememberPlayer records the snapshot, restorePlayer copies it onto a new player, and release
 * notifies the old player and clears both fields. Only one player can be remembered at a time.
 */
package video.player.state;

import android.view.View;

import com.dc.aikan.view.video.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * 视频播放状态保持器
 */
public class VideoStateHolder {
    /**
     * Stays null until rememberPlayer runs, so calling restorePlayer before then does nothing.
     */
    public static SampleCoverVideo savedState;
    public static GSYMediaPlayerListener completionCallback;

    /**
     * 配置播放器
     *
     * @param gsyVideoPlayer 视频播放器
     * @param playUrl        播放地址
     * @param isSwitchCache  是否切换缓存
     * @param title          标题
     */
    public static void configurePlayer(SampleCoverVideo gsyVideoPlayer, String playUrl, boolean isSwitchCache, String title) {
        // 隐藏视频标题
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        // 显示返回键
        gsyVideoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // 设置全屏按钮
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全屏
                gsyVideoPlayer.startWindowFullscreen(gsyVideoPlayer.getContext(), false, true);
            }
        });
        gsyVideoPlayer.setAutoFullWithSize(true);// 设置是否自动全屏
        gsyVideoPlayer.setReleaseWhenLossAudio(true);// 设置是否在失去音频事件时释放播放器
        gsyVideoPlayer.setShowFullAnimation(false);// 设置是否显示全屏动画
        gsyVideoPlayer.setIsTouchWiget(false);// 设置是否可以滑动
        gsyVideoPlayer.setSwitchUrl(playUrl);// 设置播放URL
        gsyVideoPlayer.setSwitchCache(isSwitchCache);// 设置是否切换缓存
        gsyVideoPlayer.setSwitchTitle(title);// 设置视频标题
    }

    /**
     * 保存播放器状态和回调
     */
    public static void rememberPlayer(SampleCoverVideo gsyVideoPlayer) {
        savedState = gsyVideoPlayer.saveState();
        // The player itself is stored as the listener, so release later calls onCompletion on this
        // same instance.
        completionCallback = gsyVideoPlayer;
    }

    /**
     * 恢复播放器状态
     */
    public static void restorePlayer(SampleCoverVideo gsyVideoPlayer) {
        if (null != savedState) {
            gsyVideoPlayer.cloneState(savedState);
        }
    }

    /**
     * 通知完成并清除保存的状态和回调
     */
    public static void release() {
        // The null check lets release run safely when nothing was remembered or release was
        // already called.
        if (null != completionCallback) {
            completionCallback.onCompletion();
        }
        // Clearing both fields stops a later restorePlayer or release from reusing the old player.
        savedState = null;
        completionCallback = null;
    }
}
