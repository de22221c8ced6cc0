package com.jalrolix.mocha.model.tab_video;

/**
 * A category of the video service: its id and name (a tab of the video tab).
 */
public class Category {
    private final String id;
    private final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
