package com.jalrolix.mocha.module.livestream_ringme.model;

import com.jalrolix.mocha.model.tab_video.Channel;

/**
 * A live stream of the live tab: its id, title, cover, channel, viewers, status (1 live, 5 hidden
 * badge, else coming soon) and start time.
 */
public class VideoLiveModel {
    private final long id;
    private final String title;
    private final String linkAvatar;
    private final Channel channel;
    private final long totalView;
    private final int status;
    private final long timeStart;

    public VideoLiveModel(long id, String title, String linkAvatar, Channel channel, long totalView, int status, long timeStart) {
        this.id = id;
        this.title = title;
        this.linkAvatar = linkAvatar;
        this.channel = channel;
        this.totalView = totalView;
        this.status = status;
        this.timeStart = timeStart;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkAvatar() {
        return linkAvatar;
    }

    public Channel getChannel() {
        return channel;
    }

    public long getTotalView() {
        return totalView;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStart() {
        return timeStart;
    }

    /** Status 1: on air now. */
    public boolean isLive() {
        return status == 1;
    }
}
