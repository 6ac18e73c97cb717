package com.dc.aikan.model;

/**
 * A follow/fans list row. is_fri: 0 not following, 1 they follow you, 2 you follow, 3 mutual.
 */
public class UserSimple {
    public String userid;
    public String nickname;
    public int fans_num;
    public String follow_pic;
    public int is_fri;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getFans_num() {
        return fans_num;
    }

    public String getFollow_pic() {
        return follow_pic;
    }

    public int getIs_fri() {
        return is_fri;
    }

    public void setIs_fri(int is_fri) {
        this.is_fri = is_fri;
    }
}
