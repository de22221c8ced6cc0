package com.jalrolix.mocha.common.utils;

import android.content.SharedPreferences;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * Values kept in the app's preferences: a string as it is, any other value as JSON.
 */
public class SharedPrefs {
    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences pref() {
        return ApplicationController.self().getPref();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> tClass, T defaultValue) {
        String value = pref().getString(key, null);
        if (value == null) return defaultValue;
        if (tClass == String.class) return (T) value;
        return ApplicationController.self().getGson().fromJson(value, tClass);
    }
}
