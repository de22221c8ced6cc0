package com.jalrolix.mocha.model.tabMovie;

import java.io.Serializable;

/**
 * A movie: its id, name, poster and page.
 */
public class Movie implements Serializable {
    private String id;
    private String name;
    private String imagePath;
    private String link;

    public Movie() {
    }

    public Movie(String id, String name, String imagePath, String link) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }
}
