/*
 * Holds the found short videos and takes one suggestion row when the list has items, none when it
 * is null or empty.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.model.tab_video.Video;

import java.util.ArrayList;

/** The short videos found. */
public class VideoShortProvisional extends Provisional {
    private ArrayList<Video> videos;

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    @Override
    public int getSize() {
        return videos == null || videos.isEmpty() ? 0 : 1;
    }
}
