/*
 * A Gson-parsed group record shared by topics, charts, artists and genres, with type telling them
 * apart. Setters exist only for id, name, type, avatar and cover, so a Topic can be built by hand,
 * but its counts, singerId and singerInfo come only from parsing.
 */
package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;

/**
 * A group of music: a topic or chart (type above 0), an artist (-1) or a genre (-2), with its
 * counts and art.
 */
public class Topic implements Serializable {
    /**
     * Gson fills these fields by name, so a rename changes which JSON key is read.
     */
    private long id;
    private String name;
    private int type;
    private long singerId;
    private String avatar;
    private String cover;
    /**
     * The totals are longs and default to 0 when the server leaves them out.
     */
    private long totalViews;
    private long totalSongs;
    private long totalVideos;
    private long totalAlbums;
    private String singerInfo;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSingerId() {
        return singerId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getTotalViews() {
        return totalViews;
    }

    public long getTotalSongs() {
        return totalSongs;
    }

    public long getTotalVideos() {
        return totalVideos;
    }

    public long getTotalAlbums() {
        return totalAlbums;
    }

    public String getSingerInfo() {
        return singerInfo;
    }
}
