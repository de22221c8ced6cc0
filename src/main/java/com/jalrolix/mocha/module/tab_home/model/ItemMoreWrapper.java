package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.model.home.ItemMoreHome;

import java.util.ArrayList;

/**
 * The "more apps" tile: a few app icons and how many apps are behind it.
 */
public class ItemMoreWrapper {
    public int count;
    public ArrayList<ItemMoreHome> items;
}
