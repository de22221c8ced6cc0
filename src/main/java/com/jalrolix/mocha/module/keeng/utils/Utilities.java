package com.jalrolix.mocha.module.keeng.utils;

import com.jalrolix.mocha.app.BuildConfig;

public class Utilities {
    public static String getVersionApp() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
