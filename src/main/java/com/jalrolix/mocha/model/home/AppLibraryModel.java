/*
 * Holds one group of home apps for display: its type, a display name, the apps in it and whether
 * it starts expanded. Only the app list can change after construction, and setListItem replaces it
 * as a whole.
 */
package com.jalrolix.mocha.model.home;

import java.util.ArrayList;

/**
 * A group of home apps: type 1 the pinned apps, type 2 a category of the app library.
 */
public class AppLibraryModel {
    private int type;
    private String name;
    private ArrayList<ItemMoreHome> listItem;
    private boolean isExpand;

    public AppLibraryModel(int type, String name, ArrayList<ItemMoreHome> listItem, boolean isExpand) {
        this.type = type;
        this.name = name;
        this.listItem = listItem;
        this.isExpand = isExpand;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ItemMoreHome> getListItem() {
        return listItem;
    }

    public void setListItem(ArrayList<ItemMoreHome> listItem) {
        this.listItem = listItem;
    }

    public boolean isExpand() {
        return isExpand;
    }
}
