package com.jalrolix.mocha.helper.images;

import java.io.Serializable;

/** An image or video of the device picked for a message: its path, whether it is a video and how long, whether selected. */
public class ImageInfo implements Serializable {
    private String imagePath;
    private boolean isVideo;
    private int durationInSecond;
    private boolean selected;

    public ImageInfo() {
    }

    public ImageInfo(String imagePath, boolean isVideo) {
        this.imagePath = imagePath;
        this.isVideo = isVideo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public int getDurationInSecond() {
        return durationInSecond;
    }

    public void setDurationInSecond(int durationInSecond) {
        this.durationInSecond = durationInSecond;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
