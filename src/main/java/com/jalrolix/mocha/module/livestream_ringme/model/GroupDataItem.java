package com.jalrolix.mocha.module.livestream_ringme.model;

import java.util.ArrayList;

/** A titled horizontal group of the live tab; expandState 1 expanded, 2 collapsed, 0 no toggle. */
public class GroupDataItem {
    public String title;
    public ArrayList<Object> data;
    public int expandState;

    public GroupDataItem(String title, ArrayList<Object> data) {
        this.title = title;
        this.data = data;
    }
}
