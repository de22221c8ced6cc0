package com.jalrolix.mocha.database.model.contact;

import com.jalrolix.mocha.database.model.PhoneNumber;

import java.io.Serializable;

/**
 * A friend request as the backend sends it: who asks (number, name, avatar, whether the asker uses the
 * app), when, and the asker's entry in the user's contacts when there is one.
 */
public class SocialFriendInfo implements Serializable {
    private String userFriendJid;
    private String userName;
    private String userAvatar;
    private boolean userMocha;
    private String actionTime;
    private transient PhoneNumber phoneNumber;

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserFriendJid() {
        return userFriendJid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public boolean isUserMocha() {
        return userMocha;
    }

    public String getActionTime() {
        return actionTime;
    }

    /** 2: the user asks to be a friend (accept or refuse it); other kinds are friends of the list already. */
    private int socialType;
    /** The asker's status line. */
    private String userStatus;
    /** 0 a user, otherwise an official account. */
    private int userType;

    public int getSocialType() {
        return socialType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public int getUserType() {
        return userType;
    }
}
