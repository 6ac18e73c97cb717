// Stand-in for GSYVideoPlayer's GSYVideoType (library not served): the stand-in player draws no video, so the show type scales nothing.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static void setShowType(int type) {
    }
}
