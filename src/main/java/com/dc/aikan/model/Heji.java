/*
 * Plain holder of a compilation's id, title, cover picture and video count; being Serializable, it
 * can be put into a Bundle or Intent extra.
 */
package com.dc.aikan.model;

import java.io.Serializable;

/**
 * 合集 (video compilation).
 */
public class Heji implements Serializable {
    public String id;
    public String con_title;
    public String con_pic;
    public int video_num;

    public String getId() {
        return id;
    }

    public String getCon_title() {
        return con_title;
    }

    public String getCon_pic() {
        return con_pic;
    }

    public int getVideo_num() {
        return video_num;
    }
}
