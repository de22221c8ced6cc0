package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A user as the OnMedia backend names one: the number and the display name.
 */
public class UserInfo implements Serializable {
    private String msisdn;
    private String name;
    /** The user's avatar stamp on the backend (lavatar); empty or "0" without one. */
    private String avatar;
    /** Whether the user was already asked to be a friend (then a chat is offered). */
    private boolean addFriend;
    /** 0 a user, otherwise an official account. */
    private int user_type;
    /** Whether the user has an account of the app (else avatar is an address of its own). */
    private boolean userMocha;

    public UserInfo(String msisdn, String name) {
        this.msisdn = msisdn;
        this.name = name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isAddFriend() {
        return addFriend;
    }

    public void setAddFriend(boolean addFriend) {
        this.addFriend = addFriend;
    }

    public int getUser_type() {
        return user_type;
    }

    public boolean isUserMocha() {
        return userMocha;
    }

    /** The user's status line. */
    private String status;

    public String getStatus() {
        return status;
    }
}
