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
}
