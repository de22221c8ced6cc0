package com.jalrolix.mocha.common.utils;

import android.content.SharedPreferences;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * The app's preferences by key, for values of any of the basic types.
 */
public class SharedPrefs {
    private static SharedPrefs mInstance;

    public static synchronized SharedPrefs getInstance() {
        if (mInstance == null) mInstance = new SharedPrefs();
        return mInstance;
    }

    private SharedPreferences prefs() {
        return ApplicationController.self().getPref();
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(key)) return defaultValue;
        if (type == Integer.class) return (T) Integer.valueOf(prefs.getInt(key, 0));
        if (type == Long.class) return (T) Long.valueOf(prefs.getLong(key, 0L));
        if (type == Boolean.class) return (T) Boolean.valueOf(prefs.getBoolean(key, false));
        if (type == Float.class) return (T) Float.valueOf(prefs.getFloat(key, 0f));
        return (T) prefs.getString(key, null);
    }

    /** The value, or null when none was stored. */
    public <T> T get(String key, Class<T> type) {
        return get(key, type, null);
    }
}
