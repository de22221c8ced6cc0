package com.jalrolix.mocha.model.tab_video;

/**
 * A channel's video in the revenue table: its name, its views of 30 seconds or more and the
 * points they earned.
 */
public class VideoRevenue {
    private String name;
    private long viewGr30s;
    private long pointRevenue;

    public String getName() {
        return name;
    }

    public long getViewGr30s() {
        return viewGr30s;
    }

    public long getPointRevenue() {
        return pointRevenue;
    }
}
