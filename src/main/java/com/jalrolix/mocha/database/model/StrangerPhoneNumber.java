package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A number that wrote to this account without being one of its contacts: its number, name and avatar. */
public class StrangerPhoneNumber implements Serializable {
    private String phoneNumber;
    private String friendName;
    private String friendAvatarUrl;

    public StrangerPhoneNumber(String phoneNumber, String friendName, String friendAvatarUrl) {
        this.phoneNumber = phoneNumber;
        this.friendName = friendName;
        this.friendAvatarUrl = friendAvatarUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendAvatarUrl() {
        return friendAvatarUrl;
    }
}
