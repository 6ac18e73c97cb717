package com.dc.aikan.model;

import java.util.List;

/**
 * One filter row; x and y keep its horizontal scroll offset across rebinds.
 */
public class CategotySet {
    public int type;
    public List<CategoryEntity> categoryEntityList;
    public int x;
    public int y;

    public CategotySet(int type, List<CategoryEntity> categoryEntityList) {
        this.type = type;
        this.categoryEntityList = categoryEntityList;
    }

    public List<CategoryEntity> getCategoryEntityList() {
        return categoryEntityList;
    }

    /**
     * The first selected label of the row, or null when none is selected.
     */
    public CategoryEntity getSelectEntity() {
        for (CategoryEntity entity : categoryEntityList) {
            if (entity.isSelected()) {
                return entity;
            }
        }
        return null;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
