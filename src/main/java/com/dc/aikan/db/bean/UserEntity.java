/*
 * Holds the logged-in user, stored in the dc_user table by UserEntityDao with token as its primary
 * key. Field names match the JSON keys Gson fills, and the DAO binds and reads each column through
 * the accessors.
 */
package com.dc.aikan.db.bean;

/**
 * 登录用户, keyed by the login token. Filled by Gson from "userinfo"/"user_info".
 */
public class UserEntity {
    /**
     * Primary key of the row; it must be non-null before an insert because the column is NOT NULL.
     */
    public String token;
    public String userid;
    public String mobile;
    public String nickname;
    public String pic;
    public String sign;
    public String gender;
    public String birthday;
    /**
     * A primitive int, so it stays 0 when the JSON lacks the key and always has a value for the
     * NOT NULL is_pass column.
     */
    public int is_pass;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userid;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }
}
