package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** An official (brand) account that chats with users: its server id, name and avatar. */
public class OfficerAccount implements Serializable {
    private final String serverId;
    private final String name;
    private final String avatarUrl;

    public OfficerAccount(String serverId, String name, String avatarUrl) {
        this.serverId = serverId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }

    public String getServerId() {
        return serverId;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
