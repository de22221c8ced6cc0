package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A song or video that a message shares or offers (a gift song, a video to watch together). */
public class MediaModel implements Serializable {
    private String id;
    private String name;
    private String singer;
    private String image;
    private String media_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String mediaUrl) {
        this.media_url = mediaUrl;
    }
}
