/*
 * A playlist as the screens use it. It is filled by Gson or built by hand through the setters for
 * id, name and image, as ConvertHelper.convertToPlaylist does.
 */
package com.jalrolix.mocha.module.keeng.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A playlist of the music service: its id, name, cover, maker, singers and the covers of its first songs. */
public class PlayListModel implements Serializable {
    private long id;
    private String name;
    private String image;
    private String nameUser;
    private String singer;
    /**
     * Starts empty, so a playlist built with new returns an empty list, not null.
     */
    private List<String> listAvatar = new ArrayList<>();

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

    public String getNameUser() {
        return nameUser;
    }

    public String getSinger() {
        return singer;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this playlist.
     */
    public List<String> getListAvatar() {
        return listAvatar;
    }
}
