package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;

/** A playlist of the music service: its id, name and cover. */
public class PlayListModel implements Serializable {
    private long id;
    private String name;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
