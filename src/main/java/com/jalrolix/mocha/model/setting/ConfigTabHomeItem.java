package com.jalrolix.mocha.model.setting;

import com.jalrolix.mocha.helper.home.TabHomeHelper;

/**
 * One home tab in the tab settings: state 1 on, 0 off, -1 not shown.
 */
public class ConfigTabHomeItem {
    private final TabHomeHelper.HomeTab homeTab;
    private int state;

    public ConfigTabHomeItem(TabHomeHelper.HomeTab homeTab, int state) {
        this.homeTab = homeTab;
        this.state = state;
    }

    public TabHomeHelper.HomeTab getHomeTab() {
        return homeTab;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
