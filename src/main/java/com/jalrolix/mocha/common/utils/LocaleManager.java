/*
 * Chooses the app language and applies it to Android contexts. The language comes from a private
 * preferences file, falling back to the device locale or English, and setNewLocale stores a new
 * choice before applying it. updateResources sets the JVM default locale and builds a
 * configuration context, caching it in a static field that currentBaseContext returns on later
 * calls.
 */
package com.jalrolix.mocha.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LocaleManager {

    private static final String LANGUAGE_KEY = "language_key";
    private static final String LANGUAGE_DEFAULT = "en";

    private static final String TAG = LocaleManager.class.getSimpleName();
    /**
     * Last context built by updateResources; once set, currentBaseContext returns it instead of
     * building a new one.
     */
    private static Context currentLocaleContext;

    public static Context setLocale(Context c) {
        return updateResources(c, getLanguage(c));
    }

    public static Context setNewLocale(Context c, String language) {
        persistLanguage(c, language);
        return updateResources(c, language);
    }

    public static String getLanguage(Context c) {
        SharedPreferences mPrefs = c.getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE);
        // With nothing stored, the device language is returned but not saved.
        String language = mPrefs.getString(LANGUAGE_KEY, getKeyLocale());
        Log.e(TAG, "getLanguage: " + language);
        // A stored "mu" is reported as "my"; other codes pass through unchanged.
        if (language.equals("mu"))
            return "my";
        return language;
    }

    private static String getKeyLocale() {
        String language = LANGUAGE_DEFAULT;
        try {
            Locale locale = Locale.getDefault();
            if (!TextUtils.isEmpty(locale.getLanguage())) {
                language = locale.getLanguage();
            }
        } catch (Exception e) {
        }
        return language;
    }

    private static void persistLanguage(Context c, String language) {
        SharedPreferences mPrefs = c.getSharedPreferences("com.jalrolix.reeng.app", Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the calling thread until the value is stored,
        // unlike apply.
        mPrefs.edit().putString(LANGUAGE_KEY, language).commit(); //be careful with commit
    }

    private static Context updateResources(Context context, String language) {

        Locale locale = new Locale(language);
        // Also changes the process-wide default locale, so formatting elsewhere follows the chosen
        // language.
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        currentLocaleContext = context.createConfigurationContext(config);

        return currentLocaleContext;
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // Android N and later keep a locale list, and its first entry is used; earlier versions
        // read the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    public static Context currentBaseContext(Context baseContext) {
        // The cached context wins even if baseContext differs; only a call made while nothing is
        // cached reads preferences.
        if (currentLocaleContext != null)
            return currentLocaleContext;
        else
            return LocaleManager.setLocale(baseContext);
    }

}
