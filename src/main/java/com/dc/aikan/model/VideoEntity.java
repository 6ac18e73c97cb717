/*
 * Serializable record of one video: owner and ids, title and description, play, cover and picture
 * links, counters, per-user int flags, and extra fields for when the video appears in a
 * collection, including a nested VideoEntity in video_info. Every member is public and most have a
 * plain getter and setter, so state can be read and written either way. getType is the one
 * accessor that does not return its field unchanged. isChecked, nums and createType sit alongside
 * the data fields.
 */
package com.dc.aikan.model;

import java.io.Serializable;

/**
 * 视频实体
 */
public class VideoEntity implements Serializable {

    /**
     * Explicit version id, so serialized instances, nested video_info included, deserialize only
     * against a class that declares the same value.
     */
    public static final long serialVersionUID = 6720575564319877090L;

    /**
     * id and videoid are separate strings; getId and getVideoid each return only their own field.
     */
    public String id;
    public String userid;
    public String pic;

    public String video_title;
    public String video_time;
    public String video_desc;
    /**
     * Counts such as views, likes, fans_num, video_num and video_tickets_num are Strings, while
     * comments_num and com_num are ints, so numeric use of the former needs parsing.
     */
    public String video_tickets_num;

    public String createtime;
    public String compilationid;
    public String views;
    public String videoid;
    public int comments_num;

    /**
     * A long, unlike the String ids above, that stays 0 when never set.
     */
    public long belong;

    public String likes;
    public String fans_num;
    public String video_num;
    /**
     * These int flags default to 0 until set; the class does not limit them to any range.
     */
    public int is_fans;//是否关注
    public int is_like;//是否赞
    public int is_ticket;//是否送过票
    public int is_fav;//是否收藏
    public String nickname;

    public String play_url;//播放url
    public String cover;
    public int status;

    public String address;

    /**
     * com_num and is_com_fav are separate fields beside comments_num and is_fav; no accessor links
     * them, so each pair is set on its own.
     */
    public int com_num;
    public int is_com_fav;

    public String pic_url;//推荐时img链接
    public int view_type;//推荐首页item点击类型


    /*收藏时 视频专辑 对应的字段**/
    public VideoEntity video_info;
    /*收藏中视频item**/
    public String con_pic;
    public String con_title;
    public String con_desc;

    /**
     * Only CIRCLE_TYPE_VIDEO is used here, as the default of type; getType's results 0 and 1 match
     * these two values numerically.
     */
    public static final int CIRCLE_TYPE_VIDEO = 0;
    public static final int CIRCLE_TYPE_TELETEXT = 1;
    public int type = CIRCLE_TYPE_VIDEO;

    /**
     * Not transient, so the checked state is serialized with the entity.
     */
    public boolean isChecked;

    public int nums;

    /**
     * 视频时间选择类型，默认传0，发布到同城传9
     */
    public static final int CREATE_TYPE_ALL = 0;
    public static final int CREATE_TYPE_LOCATION  = 9;
    /**
     * Starts at CREATE_TYPE_ALL; setCreateType stores any int without checking it against the two
     * constants.
     */
    public int createType = CREATE_TYPE_ALL;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCompilationid() {
        return compilationid;
    }

    public void setCompilationid(String compilationid) {
        this.compilationid = compilationid;
    }

    /**
     * Nested entity of the same type, null unless set; as an ordinary field it is serialized
     * together with the parent.
     */
    public VideoEntity getVideo_info() {
        return video_info;
    }

    public void setVideo_info(VideoEntity video_info) {
        this.video_info = video_info;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public int getIs_com_fav() {
        return is_com_fav;
    }

    public void setIs_com_fav(int is_com_fav) {
        this.is_com_fav = is_com_fav;
    }

    public int getCom_num() {
        return com_num;
    }

    public void setCom_num(int com_num) {
        this.com_num = com_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_ticket() {
        return is_ticket;
    }

    public void setIs_ticket(int is_ticket) {
        this.is_ticket = is_ticket;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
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

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVideo_desc() {
        return video_desc;
    }

    public void setVideo_desc(String video_desc) {
        this.video_desc = video_desc;
    }

    public String getVideo_tickets_num() {
        return video_tickets_num;
    }

    public void setVideo_tickets_num(String video_tickets_num) {
        this.video_tickets_num = video_tickets_num;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getVideo_num() {
        return video_num;
    }

    public void setVideo_num(String video_num) {
        this.video_num = video_num;
    }

    public long getBelong() {
        return belong;
    }

    public void setBelong(long belong) {
        this.belong = belong;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    /**
     * Returns a mapped value rather than the stored field: 1 when type is 4, otherwise 0. With the
     * default type of 0, or after setType(1), it returns 0; after setType(4) it returns 1. Read
     * the field directly to get the raw value.
     */
    public int getType() {
        if (type == 4) {
            return 1;
        }
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCon_pic() {
        return con_pic;
    }

    public void setCon_pic(String con_pic) {
        this.con_pic = con_pic;
    }

    public String getCon_title() {
        return con_title;
    }

    public void setCon_title(String con_title) {
        this.con_title = con_title;
    }

    public String getCon_desc() {
        return con_desc;
    }

    public void setCon_desc(String con_desc) {
        this.con_desc = con_desc;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the field isChecked is assigned without this.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
