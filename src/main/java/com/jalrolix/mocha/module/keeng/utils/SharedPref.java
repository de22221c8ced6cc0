/*
 * Wraps the "keeng_pref" preferences file with typed getters and putters, kept private to the app.
 * Each instance opens the same file, and writes apply asynchronously.
 */
package com.jalrolix.mocha.module.keeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The music module's own preferences file. */
public class SharedPref {
    private final SharedPreferences pref;

    private SharedPref(Context context) {
        // The application context is used so the wrapper never holds on to an Activity passed in.
        pref = context.getApplicationContext().getSharedPreferences("keeng_pref", Context.MODE_PRIVATE);
    }

    public static SharedPref newInstance(Context context) {
        return new SharedPref(context);
    }

    public long getLong(String key, long def) {
        return pref.getLong(key, def);
    }

    public String getString(String key, String def) {
        return pref.getString(key, def);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        pref.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }
}
