package com.dc.aikan.model;

import com.dc.aikan.R;

/**
 * One BottomListDialog row: id (a string resource id) and label; getColor is a colour resource.
 */
public class DailogItem {
    public int id;
    public String title;
    public int color = R.color.color_333;

    public DailogItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
