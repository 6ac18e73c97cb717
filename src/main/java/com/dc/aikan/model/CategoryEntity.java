/*
 * Holds one filter label with its display name, the value sent with a list request for it, and a
 * selection flag that the filter row reads and flips.
 */
package com.dc.aikan.model;

/**
 * One filter label; requestValue is what the list request sends for it.
 */
public class CategoryEntity {
    public String name;
    public String requestValue;
    public boolean selected;

    /**
     * Leaves requestValue null and selected false.
     */
    public CategoryEntity(String name) {
        this.name = name;
    }

    public CategoryEntity(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    /**
     * The only constructor that sets requestValue; the other two leave it null.
     */
    public CategoryEntity(String name, String requestValue, boolean selected) {
        this.name = name;
        this.requestValue = requestValue;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getRequestValue() {
        return requestValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
