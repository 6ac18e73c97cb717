package com.dc.aikan.model;

/**
 * A channel label on the home page; type is the category type it opens.
 */
public class HomeTextCategory {
    public String title;
    public int type;

    public HomeTextCategory(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
