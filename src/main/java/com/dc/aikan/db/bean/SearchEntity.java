/*
 * Holds one search string, which SearchEntityDao stores as the primary key of the search history
 * table, so each distinct string is one row.
 */
package com.dc.aikan.db.bean;

/**
 * 搜索对象
 */
public class SearchEntity {
    public String searchStr;

    public SearchEntity(String searchStr) {
        this.searchStr = searchStr;
    }

    public SearchEntity() {
    }

    public String getSearchStr() {
        return this.searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
