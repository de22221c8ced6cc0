/*
 * Callback for profile, avatar, cover and Facebook-request changes. Only the info-success hook has
 * a default body; the other four must be implemented.
 */
package com.jalrolix.mocha.listeners;

public interface ProfileListener {
    default void getInfoSuccess(){};

    void onProfileChange();

    void onAvatarChange(String url);

    void onCoverChange(String url);

    void onRequestFacebookChange(String number, String name, int action);
}
