package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A song or video that a chat or a stranger-music room carries. */
public class MediaModel implements Serializable {
    private String id;
    private String name;
    private String media_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMedia_url() {
        return media_url;
    }
}
