package com.jalrolix.mocha.module.selfcare.utils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.utils.LocaleManager;

public class SCUtils {
    /**
     * The app's current language code.
     */
    public static String getLanguage() {
        return LocaleManager.getLanguage(ApplicationController.self());
    }
}
