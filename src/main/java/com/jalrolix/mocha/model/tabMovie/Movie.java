/*
 * Carries a movie's listing data (id, name, poster, page link and description) and, for a
 * downloaded movie, the download's local details. Only the four-argument constructor sets
 * anything; nothing sets the other fields.
 */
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

    /**
     * Leaves every field at its default, so the getters return null, 0 or false until something
     * else fills the fields.
     */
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

    /**
     * No constructor argument or setter sets this field, so getDescription returns whatever is
     * placed in the field directly.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    // A downloaded movie: its views, file size, local poster and the download's state (percent done).
    private int isView;
    private String size;
    private String posterPathLocal;
    private boolean downloading;
    private boolean downloadSuccess;
    /**
     * Read together with downloading and downloadSuccess: a value of 0 to 100 tells how far a
     * running download has got.
     */
    private int progress;

    public int getIsView() {
        return isView;
    }

    public String getSize() {
        return size;
    }

    public String getPosterPathLocal() {
        return posterPathLocal;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public int getProgress() {
        return progress;
    }
}
