/*
 * Describes one film or clip item, with display fields such as name, cover, cast, year, score and
 * episode counts, lists of play sources and actors, and a check flag. As a MultiItemEntity it lets
 * a multi-type list adapter pick a layout through getItemType, which maps the type field to
 * TYPE_FILM or TYPE_CLIPS. getPlayUrl takes the URL from the selected entry in play_urls and falls
 * back to cinema_url. Being Serializable, it can be passed whole wherever Java serialization is
 * used.
 */
package com.dc.aikan.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 影片对象
 */
public class CinemaEntity implements Serializable, MultiItemEntity {
    /**
     * Selection state kept on the item itself; it defaults to false.
     */
    public boolean isChecked;

    public String cinema_name;
    public String cinema_cover;
    public String actors;
    public String director;
    public String cinema_year;
    public String cinema_type;
    public String cinema_desc;
    public double cinema_score;
    public String cinema_nation;
    public String cinema_url;
    public int cinema_duration;
    /**
     * Read by getItemType: 999 selects the clip layout, and any other value, including the default
     * 0, selects the film layout.
     */
    public int type;
    public int max_episode;
    public int cur_episode;
    public String update_time;
    public String update_tc;
    public int likes;
    public int views;
    public int like;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getCinema_name() {
        return cinema_name;
    }

    public void setCinema_name(String cinema_name) {
        this.cinema_name = cinema_name;
    }

    public String getCinema_cover() {
        return cinema_cover;
    }

    public void setCinema_cover(String cinema_cover) {
        this.cinema_cover = cinema_cover;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getCinema_year() {
        return cinema_year;
    }

    public void setCinema_year(String cinema_year) {
        this.cinema_year = cinema_year;
    }

    public String getCinema_type() {
        return cinema_type;
    }

    public void setCinema_type(String cinema_type) {
        this.cinema_type = cinema_type;
    }

    public String getCinema_desc() {
        return cinema_desc;
    }

    public void setCinema_desc(String cinema_desc) {
        this.cinema_desc = cinema_desc;
    }

    public double getCinema_score() {
        return cinema_score;
    }

    public void setCinema_score(double cinema_score) {
        this.cinema_score = cinema_score;
    }

    public String getCinema_nation() {
        return cinema_nation;
    }

    public void setCinema_nation(String cinema_nation) {
        this.cinema_nation = cinema_nation;
    }

    public String getCinema_url() {
        return cinema_url;
    }

    public void setCinema_url(String cinema_url) {
        this.cinema_url = cinema_url;
    }

    public int getCinema_duration() {
        return cinema_duration;
    }

    public void setCinema_duration(int cinema_duration) {
        this.cinema_duration = cinema_duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMax_episode() {
        return max_episode;
    }

    public void setMax_episode(int max_episode) {
        this.max_episode = max_episode;
    }

    public int getCur_episode() {
        return cur_episode;
    }

    public void setCur_episode(int cur_episode) {
        this.cur_episode = cur_episode;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getCinema_id() {
        return cinema_id;
    }

    public void setCinema_id(String cinema_id) {
        this.cinema_id = cinema_id;
    }

    public String hot;//热度
    public String cinema_id;
    /**
     * Candidate play sources; getPlayUrl uses the first one marked selected. May be null or empty.
     */
    public List<Selections> play_urls;

    public List<Selections> getPlay_urls() {
        return play_urls;
    }

    public void setPlay_urls(List<Selections> play_urls) {
        this.play_urls = play_urls;
    }

    public String getUpdate_tc() {
        return update_tc;
    }

    public void setUpdate_tc(String update_tc) {
        this.update_tc = update_tc;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int fav;

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String short_desc;
    /**
     * Actor entries, kept separately from the actors string above.
     */
    public List<HomeSuperstar> yanyuan;

    public List<HomeSuperstar> getYanyuan() {
        return yanyuan;
    }

    public void setYanyuan(List<HomeSuperstar> yanyuan) {
        this.yanyuan = yanyuan;
    }

    /**
     * Sets only name and description; every other field keeps its default (null, 0 or false) until
     * set.
     */
    public CinemaEntity(String title, String info, String rank) {
        this.cinema_name = title;
        this.cinema_desc = info;
    }

    /**
     * Sets only the name; all other fields stay at their defaults.
     */
    public CinemaEntity(String title){
        this.cinema_name = title;
    }
    /**
     * Item type values returned by getItemType; they are layout keys for the adapter, not values
     * stored in type.
     */
    public static final int TYPE_FILM = 1;
    public static final int TYPE_CLIPS = 2;

    @Override
    public int getItemType() {
        // Example: type 999 returns 2 (TYPE_CLIPS); type 1 or 0 returns 1 (TYPE_FILM).
        if(type==999){
            return TYPE_CLIPS;
        }else{
            return TYPE_FILM;
        }
    }


    /**
     * 获得选中链接
     */
    public String getPlayUrl() {
        // Starts empty so that the fallback below also covers a null or empty list.
        String url = "";
        if (play_urls != null && play_urls.size() != 0) {
            Iterator<Selections> iterator = play_urls.iterator();
            // Stops at the first selected entry and ignores any later ones. Example: [A
            // unselected, B selected with "u1", C selected with "u2"] yields "u1".
            while (iterator.hasNext()) {
                Selections selection = iterator.next();
                if (selection.isSelected()) {
                    url = selection.getPlay_url();
                    break;
                }
            }
        }
        // No selected entry, or a selected one whose URL is null or empty, falls back to
        // cinema_url; that field may itself be null, so callers can receive null.
        if (TextUtils.isEmpty(url)) {
            url = cinema_url;
        }
        return url;
    }
}
