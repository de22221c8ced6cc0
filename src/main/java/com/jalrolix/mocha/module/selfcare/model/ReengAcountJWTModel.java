/*
 * Holds the profile values that go into the account's token. It has no getters and no constructor
 * arguments, so it is filled only through its setters.
 */
package com.jalrolix.mocha.module.selfcare.model;

/**
 * The account's data signed into its JWT (sent as JSON).
 */
public class ReengAcountJWTModel {
    private String userId;
    private String username;
    private String email;
    private String gender;
    /**
     * Age is a primitive, so an age that is never set is sent as 0, while an unset string field
     * stays null.
     */
    private int age;
    private String avatarUrl;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
