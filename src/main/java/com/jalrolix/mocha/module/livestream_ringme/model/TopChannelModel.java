package com.jalrolix.mocha.module.livestream_ringme.model;

/** A channel of the top streamers row: whether it is live now, its name and avatar. */
public class TopChannelModel {
    private final long id;
    private final String channelName;
    private final String channelAvatar;
    private final boolean statusLive;

    public TopChannelModel(long id, String channelName, String channelAvatar, boolean statusLive) {
        this.id = id;
        this.channelName = channelName;
        this.channelAvatar = channelAvatar;
        this.statusLive = statusLive;
    }

    public long getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelAvatar() {
        return channelAvatar;
    }

    public boolean isStatusLive() {
        return statusLive;
    }
}
