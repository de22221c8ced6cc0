package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;

/** A music search result: a song (type 1) or a music video (type 3), with its singer and cover. */
public class SearchModel implements Serializable {
    private long id;
    private String name;
    private String singer;
    private String image;
    private int type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
