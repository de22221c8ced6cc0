package com.jalrolix.mocha.model.public_chat;

import java.io.Serializable;

/** A public chat channel: its id and name. */
public class ChannelModel implements Serializable {
    private String cid;
    private String name;
    private String avatar;

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
