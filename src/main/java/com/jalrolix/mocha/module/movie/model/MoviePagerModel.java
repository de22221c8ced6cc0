package com.jalrolix.mocha.module.movie.model;

import com.jalrolix.mocha.module.tab_home.model.Content;

import java.util.ArrayList;

/**
 * A banner row of the movie tab: its banners.
 */
public class MoviePagerModel {
    private ArrayList<Content> list;

    public ArrayList<Content> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }
}
