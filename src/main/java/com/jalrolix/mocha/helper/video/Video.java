/*
 * A serializable bean for a video to send: its file path, width, height and duration, each set and
 * read through plain accessors. Being Serializable, it can be put in an Intent or Bundle extra.
 */
package com.jalrolix.mocha.helper.video;

import java.io.Serializable;

/** A video file to be sent: its path, size in pixels and length in seconds. */
public class Video implements Serializable {
    /**
     * Null until setPath is called; the three numbers default to 0.
     */
    private String path;
    private int width;
    private int height;
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
