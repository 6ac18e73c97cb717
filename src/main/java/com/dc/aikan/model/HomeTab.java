/*
 * Serializable pair of an int id and a video_cate string, exposed through plain getters and
 * setters.
 */
package com.dc.aikan.model;

import java.io.Serializable;

public class HomeTab implements Serializable{

    public int id;
    public String video_cate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideo_cate() {
        return video_cate;
    }

    public void setVideo_cate(String video_cate) {
        this.video_cate = video_cate;
    }


}
