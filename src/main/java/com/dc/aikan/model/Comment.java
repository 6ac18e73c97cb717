package com.dc.aikan.model;

import java.util.List;

/**
 * 评论. p_id is "0" or empty for a root comment, else the root's id. likes and is_like are
 * strings. open and page are local: whether the replies are expanded, and the next reply page
 * (page 1 replaces the preview children).
 */
public class Comment {
    public String id;
    public String p_id;
    public String userid;
    public String nickname;
    public String pic;
    public String comment;
    public String createtime;
    public String likes;
    public String is_like;
    public String rep_userid;
    public String rep_nickname;
    public int count;
    public List<Comment> child;
    public boolean open;
    public int page = 1;

    public String getId() {
        return id;
    }

    public String getP_id() {
        return p_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public String getRep_userid() {
        return rep_userid;
    }

    public String getRep_nickname() {
        return rep_nickname;
    }

    public int getCount() {
        return count;
    }

    public List<Comment> getChild() {
        return child;
    }

    public void setChild(List<Comment> child) {
        this.child = child;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
