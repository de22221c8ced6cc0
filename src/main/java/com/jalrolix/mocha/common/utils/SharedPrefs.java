package com.jalrolix.mocha.common.utils;

import android.content.SharedPreferences;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * The app's preferences by key, for values of any of the basic types, and others as JSON.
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
        else if (value == null || value instanceof String) editor.putString(key, (String) value);
        else editor.putString(key, new com.google.gson.Gson().toJson(value));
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

    /** The value, or the type's own default when none was stored (0, false, or null for text). */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        Object fallback = null;
        if (type == Integer.class) fallback = 0;
        else if (type == Long.class) fallback = 0L;
        else if (type == Boolean.class) fallback = false;
        else if (type == Float.class) fallback = 0f;
        return get(key, type, (T) fallback);
    }

    /** A value stored as JSON (a list, a model), read back as type; null when none was stored. */
    public <T> T get(String key, java.lang.reflect.Type type) {
        String json = prefs().getString(key, null);
        return json == null ? null : new com.google.gson.Gson().fromJson(json, type);
    }
}
