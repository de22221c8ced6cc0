package com.jalrolix.mocha.model.tabMovie;

import java.io.Serializable;

/** A movie category page: its id and name, and for a sub-category its parent and sub-tab. */
public class SubtabInfo implements Serializable {
    private String categoryId;
    private String categoryName;
    private int type;
    private int parentId;
    private String subtabId;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /** The home category is the one with id 0. */
    public boolean isCategoryHome() {
        return "0".equals(categoryId);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setSubtabId(String subtabId) {
        this.subtabId = subtabId;
    }

    public String getSubtabId() {
        return subtabId;
    }
}
