package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.model.home.ItemMoreHome;

import java.util.ArrayList;

/**
 * The home feature shortcuts: the apps shown, whether the grid is expanded, and when that last
 * changed.
 */
public class Feature {
    private ArrayList<ItemMoreHome> list;
    private boolean isExpand;
    private long lastTime;

    public ArrayList<ItemMoreHome> getList() {
        return list;
    }

    public void setList(ArrayList<ItemMoreHome> list) {
        this.list = list;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Stamps the current time.
     */
    public void setLastTime() {
        lastTime = System.currentTimeMillis();
    }
}
