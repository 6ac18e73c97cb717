/*
 * Carries four independent string lists used as category tips, three prefixed cinema_ and one
 * card_type, each with a plain getter and setter. Nothing checks or copies them: a list is null
 * until set, and each setter keeps the caller's list reference.
 */
package com.dc.aikan.model;

import java.util.List;

/**
 * 分类提示Model
 */
public class CategoryTip {

    public List<String> cinema_type;
    public List<String> cinema_nation;
    public List<String> cinema_year;
    public List<String> card_type;

    public List<String> getCard_type() {
        return card_type;
    }

    public void setCard_type(List<String> card_type) {
        this.card_type = card_type;
    }

    public List<String> getCinema_nation() {
        return cinema_nation;
    }

    public void setCinema_nation(List<String> cinema_nation) {
        this.cinema_nation = cinema_nation;
    }

    public List<String> getCinema_type() {
        return cinema_type;
    }

    public void setCinema_type(List<String> cinema_type) {
        this.cinema_type = cinema_type;
    }

    public List<String> getCinema_year() {
        return cinema_year;
    }

    public void setCinema_year(List<String> cinema_year) {
        this.cinema_year = cinema_year;
    }
}
