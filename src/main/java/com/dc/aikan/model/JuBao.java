/*
 * A report category holds its reasons in child, and the same class is a row of a multi-type list
 * whose view type is the local type field.
 */
package com.dc.aikan.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 举报原因. type is local: 1 for a category row, 0 for a selectable child reason.
 */
public class JuBao implements Serializable, MultiItemEntity {
    public String id;
    public String catename;
    public List<JuBao> child;
    public int type;

    public String getId() {
        return id;
    }

    public String getCatename() {
        return catename;
    }

    public List<JuBao> getChild() {
        return child;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Returns this, so a row can be typed as it is added to a list, e.g. reason.setType(0).
     */
    public JuBao setType(int type) {
        this.type = type;
        return this;
    }
}
