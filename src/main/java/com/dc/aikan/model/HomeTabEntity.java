package com.dc.aikan.model;

import widget.tab.ids.entity.TabEntity;

/**
 * A tab whose type is the content type shown under it (0, 1, 2, 161, 162, or a list filter).
 */
public class HomeTabEntity extends TabEntity {
    public int type;

    public HomeTabEntity(String title, int type) {
        super(title);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitleName(String title, int type) {
        this.title = title;
        this.type = type;
    }
}
