package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

/**
 * A banner row of the home tab: its banners.
 */
public class TabHomeModel {
    private ArrayList<Content> list;

    public ArrayList<Content> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }
}
