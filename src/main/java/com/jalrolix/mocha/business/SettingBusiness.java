package com.jalrolix.mocha.business;

import android.content.Context;

import com.jalrolix.mocha.app.ApplicationController;

/**
 * The user's notification settings, kept in the app's preferences.
 */
public class SettingBusiness {
    private static SettingBusiness mInstance;
    private ApplicationController mApplication;

    /** The settings, kept through the given context's application. */
    public static synchronized SettingBusiness getInstance(Context context) {
        if (mInstance == null) mInstance = new SettingBusiness();
        mInstance.mApplication = (ApplicationController) context.getApplicationContext();
        return mInstance;
    }

    /**
     * Group-message notifications on or off; when off for a while, timeOff is when they come back (-1: no
     * end).
     */
    public void setPrefSettingNotiMessageGroup(boolean isOn, long timeOff) {
        mApplication.getPref().edit().putBoolean("pref_setting_noti_message_group", isOn)
                .putLong("pref_setting_noti_message_group_time", isOn ? -1 : timeOff).apply();
    }

    /**
     * All notifications on or off; when off for a while, timeOff is when they come back (-1: no end).
     */
    public void setPrefSettingOnNoti(boolean isOn, long timeOff) {
        mApplication.getPref().edit().putBoolean("pref_setting_on_noti", isOn)
                .putLong("pref_setting_on_noti_time", isOn ? -1 : timeOff).apply();
    }

    /** Whether the chat's media show in the device's gallery (on unless the user turned it off). */
    public boolean getPrefShowMedia() {
        return mApplication.getPref().getBoolean("pref_show_media", true);
    }
}
