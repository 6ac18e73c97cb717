package com.dc.aikan.model;

/**
 * Sample search row: itemType 1 a title, 2 a clip; type is the category type.
 */
public class SearchResult {
    public String title;
    public int itemType;
    public int type;

    public SearchResult(String title, int itemType, int type) {
        this.title = title;
        this.itemType = itemType;
        this.type = type;
    }
}
