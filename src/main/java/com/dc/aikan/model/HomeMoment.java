package com.dc.aikan.model;

/**
 * Sample "精彩时刻" row: title, author, fans text and an optional image.
 */
public class HomeMoment {
    public String title;
    public String nickname;
    public String fans;
    public String pic;

    public HomeMoment(String title, String nickname, String fans) {
        this.title = title;
        this.nickname = nickname;
        this.fans = fans;
    }

    public HomeMoment(String title, String nickname, String fans, String pic) {
        this(title, nickname, fans);
        this.pic = pic;
    }
}
