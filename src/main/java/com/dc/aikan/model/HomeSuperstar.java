/*
 * Carries one star's name, picture, description and film list, plus a selected flag that only the
 * app sets and clears.
 */
package com.dc.aikan.model;

import java.io.Serializable;
import java.util.List;

/**
 * 明星 with the films shown under it; selected is local (the chosen star in the home row).
 */
public class HomeSuperstar implements Serializable {
    public String actor_name;
    public String actor_pic;
    public String actor_des;
    public List<CinemaEntity> cinema;
    public boolean selected;

    /**
     * Only the name is set; picture, description and films stay null until assigned.
     */
    public HomeSuperstar(String actor_name) {
        this.actor_name = actor_name;
    }

    public String getActor_name() {
        return actor_name;
    }

    public String getActor_pic() {
        return actor_pic;
    }

    public String getActor_des() {
        return actor_des;
    }

    public List<CinemaEntity> getCinema() {
        return cinema;
    }

    /**
     * Returns this, so a star can be built and given its films in one expression, e.g. new
     * HomeSuperstar(name).setCinema(list).
     */
    public HomeSuperstar setCinema(List<CinemaEntity> cinema) {
        this.cinema = cinema;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
