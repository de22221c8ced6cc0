/*
 * Holds the found videos and channels as two lists, each taking one row of the suggestion list
 * when it has items.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;

import java.util.ArrayList;

/** The videos and the channels found: a box each. */
public class VideoProvisional extends Provisional {
    private ArrayList<Video> videos;
    private ArrayList<Channel> channels;

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int getSize() {
        // Each non-empty list adds one row: videos and no channels give 1, both give 2, neither
        // gives 0.
        return (videos == null || videos.isEmpty() ? 0 : 1) + (channels == null || channels.isEmpty() ? 0 : 1);
    }
}
