package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.app.BuildConfig;

public class Config {
    /**
     * The client's revision, sent with each backend request: the app's version code.
     */
    public static final String REVISION = String.valueOf(BuildConfig.VERSION_CODE);
}
