package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;
import java.util.Objects;

/**
 * A banner of a category's video feed: its image and title, and the position in the page where
 * it stands. Two banners are equal when their ids are.
 */
public class VideoBannerItem implements Serializable {
    private final String id;
    private final String title;
    private final String image;
    private final int position;

    public VideoBannerItem(String id, String title, String image, int position) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VideoBannerItem && Objects.equals(id, ((VideoBannerItem) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
