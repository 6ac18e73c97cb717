/*
 * Serializable set of five int fields, a fans flag and four counts, each with a plain getter and
 * setter.
 */
package com.dc.aikan.model;

import java.io.Serializable;

public class UserHome implements Serializable{

    /**
     * Fixing this value keeps Java serialization from deriving one from the class shape; changing
     * it makes instances serialized with the old value fail to deserialize.
     */
    public static final long serialVersionUID = 6280290100641316479L;
    public int is_fans;
    public int fans_num;
    public int follow_num;
    public int ticket_num;
    public int video_num;

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getTicket_num() {
        return ticket_num;
    }

    public void setTicket_num(int ticket_num) {
        this.ticket_num = ticket_num;
    }

    public int getVideo_num() {
        return video_num;
    }

    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }


}
