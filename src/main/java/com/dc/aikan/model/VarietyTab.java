package com.dc.aikan.model;

import java.util.List;

/**
 * One season tab of a variety show with its episodes.
 */
public class VarietyTab {
    public String name;
    public List<CinemaEntity> data;

    public String getName() {
        return name;
    }

    public List<CinemaEntity> getData() {
        return data;
    }
}
