package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * A channel of the video service: its id and name, and whether it is the current user's own.
 */
public class Channel implements Serializable {
    private final String id;
    private final String name;
    private final boolean myChannel;
    private String avatar;

    public Channel(String id, String name, boolean myChannel) {
        this.id = id;
        this.name = name;
        this.myChannel = myChannel;
    }

    public Channel(String id, String name, String avatar) {
        this(id, name, false);
        this.avatar = avatar;
    }

    public String getChannelName() {
        return name;
    }

    public String getChannelAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    /** Whether the user follows the channel, and how many do. */
    private boolean isFollow;
    private long numFollow;

    public String getUrlImage() {
        return avatar;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public long getNumFollow() {
        return numFollow;
    }

    /** The user followed (or stopped following) the channel. */
    public void setFollow(boolean follow) {
        if (follow != isFollow) numFollow += follow ? 1 : -1;
        isFollow = follow;
    }

    public boolean isMyChannel() {
        return myChannel;
    }




    public long getNumfollow() {
        return numFollow;
    }

    public void setNumFollow(long numFollow) {
        this.numFollow = numFollow;
    }
}
