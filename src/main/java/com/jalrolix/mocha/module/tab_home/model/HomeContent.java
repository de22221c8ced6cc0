/*
 * Models one box of the home feed: a type string tested by the is* methods, a title, and two item
 * lists. isEmpty reflects the lists only after checkEmpty has run; before that it stays false.
 */
package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

/**
 * A box of the home feed: its type ("video", "news", "film", "music", "live", "ads", "mv_hot",
 * "short_video"), title and items. checkEmpty sets isEmpty from both item lists.
 */
public class HomeContent {
    private String type;
    private String title;
    private ArrayList<Content> listPlayHot;
    private ArrayList<Content> listFlashHot;
    private boolean isEmpty;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Content> getListPlayHot() {
        // Both list getters create their list on first use, so callers never get null and can add
        // to the list directly.
        if (listPlayHot == null) listPlayHot = new ArrayList<>();
        return listPlayHot;
    }

    public ArrayList<Content> getListFlashHot() {
        if (listFlashHot == null) listFlashHot = new ArrayList<>();
        return listFlashHot;
    }

    public void checkEmpty() {
        isEmpty = getListPlayHot().isEmpty() && getListFlashHot().isEmpty();
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isVideo() {
        // The constant comes first in equals, so a null type makes every type check return false
        // instead of throwing.
        return "video".equals(type);
    }

    public boolean isNews() {
        return "news".equals(type);
    }

    public boolean isMovie() {
        return "film".equals(type);
    }

    public boolean isMusic() {
        return "music".equals(type);
    }

    public boolean isLive() {
        return "live".equals(type);
    }

    public boolean isAds() {
        return "ads".equals(type);
    }

    public boolean isMVHot() {
        return "mv_hot".equals(type);
    }

    public boolean isShort() {
        return "short_video".equals(type);
    }
}
