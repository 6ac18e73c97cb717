/*
 * Holds the data for one section of a home list: mType picks one of the seven type constants, and
 * the other fields carry the content that type uses, such as title and info text, category and
 * card filters, a nation and year pair, paging values, an ad entity, and lists of categories,
 * cinema entries, moments or superstars. Constructors fill different subsets of fields, and the
 * list setters plus setNationAndYear return this, so a caller can build an item in one chained
 * expression. No method validates or links fields; each call just stores or returns a value.
 */
package com.dc.aikan.model;

import java.util.ArrayList;
import java.util.List;

public class HomeData {

    /**
     * Values 1 to 7 for mType; nothing in the class checks that mType holds one of them.
     */
    public final static int TEXT_CATEGORY = 1;
    public final static int GUESS_YOU_LIKE = 2;
    public final static int HOT_RECOMMEND_16_9 = 3;
    public final static int HOT_RECOMMEND_3_4 = 4;
    public final static int AD = 5;
    public final static int MOMENT = 6;
    public final static int SUPERSTAR = 7;


    /**
     * Left at 0 by the no-arg constructor, and 0 matches none of the type constants.
     */
    public int mType;

    public String url;

    /**
     * item标题
     */
    public String name;

    /**
     * Starts null, unlike cinemaEntityList and homeSuperstarList, so readers need a null check
     * until setTextCategoryList is called.
     */
    public List<HomeTextCategory> textCategoryList;

    /**
     * Starts as an empty list that can be appended to directly; setCinemaEntityList replaces the
     * reference, so passing null brings back null.
     */
    public List<CinemaEntity> cinemaEntityList = new ArrayList<>();

    public String info;

    public List<HomeMoment> homeMomentList;

    public List<HomeSuperstar> homeSuperstarList = new ArrayList<>();

    public int category_type;

    public String card_type;

    public String cinema_type;

    /**
     * 每页数量
     */
    public int pagerSize;

    /**
     * Page counter starts at 1, not 0; the class never advances it, so callers move it with
     * setPager.
     */
    public int pager = 1;

    public HomeData(){}

    public HomeData(int mType, String name, String info, int category_type, String card_type, String cinema_type, int pagerSize) {
        this.mType = mType;
        this.name = name;
        this.info = info;
        this.category_type = category_type;
        this.card_type = card_type;
        this.cinema_type = cinema_type;
        this.pagerSize = pagerSize;
    }

    /**
     * Leaves category_type and pagerSize at 0 and card_type and cinema_type null.
     */
    public HomeData(int mType, String name, String info){
        this.mType = mType;
        this.name = name;
        this.info = info;
    }

    public HomeData(int mType){
        this.mType = mType;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HomeTextCategory> getTextCategoryList() {
        return textCategoryList;
    }

    /**
     * Returns this for chaining, e.g. new
     * HomeData(HomeData.TEXT_CATEGORY).setTextCategoryList(list).
     */
    public HomeData setTextCategoryList(List<HomeTextCategory> textCategoryList) {
        this.textCategoryList = textCategoryList;
        return this;
    }

    public List<CinemaEntity> getCinemaEntityList() {
        return cinemaEntityList;
    }

    public HomeData setCinemaEntityList(List<CinemaEntity> cinemaEntityList) {
        this.cinemaEntityList = cinemaEntityList;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<HomeMoment> getHomeMomentList() {
        return homeMomentList;
    }

    public HomeData setHomeMomentList(List<HomeMoment> homeMomentList) {
        this.homeMomentList = homeMomentList;
        return this;
    }

    public List<HomeSuperstar> getHomeSuperstarList() {
        return homeSuperstarList;
    }

    public HomeData setHomeSuperstarList(List<HomeSuperstar> homeSuperstarList) {
        this.homeSuperstarList = homeSuperstarList;
        return this;
    }

    public int getCategory_type() {
        return category_type;
    }

    public void setCategory_type(int category_type) {
        this.category_type = category_type;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCinema_type() {
        return cinema_type;
    }

    public void setCinema_type(String cinema_type) {
        this.cinema_type = cinema_type;
    }

    public int getPagerSize() {
        return pagerSize;
    }

    public void setPagerSize(int pagerSize) {
        this.pagerSize = pagerSize;
    }

    public int getPager() {
        return pager;
    }

    public void setPager(int pager) {
        this.pager = pager;
    }

    public String cinema_year;
    public String cinema_nation;

    public String getCinema_year() {
        return cinema_year;
    }

    public void setCinema_year(String cinema_year) {
        this.cinema_year = cinema_year;
    }

    public String getCinema_nation() {
        return cinema_nation;
    }

    public void setCinema_nation(String cinema_nation) {
        this.cinema_nation = cinema_nation;
    }

    /**
     * Takes nation first, then year, the reverse of the field declaration order, and returns this
     * for chaining.
     */
    public HomeData setNationAndYear(String cinema_nation, String cinema_year){
        this.cinema_nation = cinema_nation;
        this.cinema_year = cinema_year;
        return this;
    }

    public AdEntity adEntity;

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }
}
