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
}
