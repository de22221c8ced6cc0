package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A group of recommended packages under one header.
 */
public class SCRecommentPackage implements Serializable {

    private boolean isSelect;
    private String groupName;

    /** Whether this group is the one shown (its dot filled). */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGroupName() {
        return groupName;
    }

    private String groupCode;
    private String description;
    private java.util.ArrayList<SCPackage> data;

    public String getGroupCode() {
        return groupCode;
    }

    public String getDescription() {
        return description;
    }

    /** The group's packages. */
    public java.util.ArrayList<SCPackage> getData() {
        return data;
    }
}
