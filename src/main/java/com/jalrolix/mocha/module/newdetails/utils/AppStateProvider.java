package com.jalrolix.mocha.module.newdetails.utils;

/**
 * The app's current state that requests carry along: the campaign the user came in from (its
 * id, empty when none).
 */
public class AppStateProvider {
    private static final AppStateProvider INSTANCE = new AppStateProvider();
    private String campId = "";

    public static AppStateProvider getInstance() {
        return INSTANCE;
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId == null ? "" : campId;
    }
}
