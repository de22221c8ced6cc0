package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video of the video service: its id, title, cover image, link, views and review status, and
 * whether it is a short video. Two videos are equal when their ids are.
 */
public class Video implements Serializable {

    /** A video's review status, as the server sends it (itemStatus). */
    public enum Status {
        APPROVED(1);

        public final int VALUE;

        Status(int value) {
            VALUE = value;
        }
    }

    private final String id;
    private final String title;
    private final String imagePath;
    private final String link;
    private final long totalView;
    private final int itemStatus;
    private final boolean shortVideo;

    public Video(String id, String title, String imagePath, String link, long totalView, int itemStatus, boolean shortVideo) {
        this.id = id;
        this.title = title;
        this.imagePath = imagePath;
        this.link = link;
        this.totalView = totalView;
        this.itemStatus = itemStatus;
        this.shortVideo = shortVideo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }

    public long getTotalView() {
        return totalView;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public boolean isShortVideo() {
        return shortVideo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Video && Objects.equals(id, ((Video) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    private String description;

    public String getDescription() {
        return description;
    }
}
