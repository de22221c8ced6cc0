package com.jalrolix.mocha.business;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's content configuration (Remote Config).
 */
public class ConfigBusiness {
    /**
     * Fetches and activates the configuration again, e.g. for a newly logged-in account.
     */
    public void init() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * A content setting by its key ("" when unset).
     */
    public String getContentConfigByKey(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * OnMedia (like, comment, share of links) is on unless the setting "enable_onmedia" turns it off.
     */
    public boolean isEnableOnMedia() {
        return !"0".equals(getContentConfigByKey("enable_onmedia"));
    }

    /** The video tab (and its search) is on unless "enable_tab_video" turns it off. */
    public boolean isEnableTabVideo() {
        return !"0".equals(getContentConfigByKey("enable_tab_video"));
    }

    public boolean isEnableTabMovie() {
        return !"0".equals(getContentConfigByKey("enable_tab_movie"));
    }

    public boolean isEnableTabMusic() {
        return !"0".equals(getContentConfigByKey("enable_tab_music"));
    }

    public boolean isEnableTabNews() {
        return !"0".equals(getContentConfigByKey("enable_tab_news"));
    }

    /** The live badge's text on a home video: the setting "text_video_live", else "Live". */
    public String getTextVideoLive() {
        String text = getContentConfigByKey("text_video_live");
        return text == null || text.isEmpty() ? com.jalrolix.mocha.app.ApplicationController.self().getString(com.jalrolix.mocha.app.R.string.home_video_live) : text;
    }
}
