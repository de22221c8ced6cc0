package com.jalrolix.mocha.module.selfcare.utils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.LocaleManager;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;

public class SCUtils {
    private static SCSubListModel currentAccount;

    /**
     * The number the user logged in with, kept in the app's preferences.
     */
    public static void setCurrentPhoneNumber(String msisdn) {
        ApplicationController.self().getPref().edit().putString("PREF_CURRENT_PHONE", msisdn).apply();
    }

    public static String getPhoneNumber() {
        return ApplicationController.self().getPref().getString("PREF_CURRENT_PHONE", "");
    }

    public static SCSubListModel getCurrentAccount() {
        return currentAccount;
    }

    /**
     * The app's current language code.
     */
    public static String getLanguage() {
        return LocaleManager.getLanguage(ApplicationController.self());
    }
}
