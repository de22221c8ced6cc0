package com.jalrolix.mocha.util;

import com.jalrolix.mocha.app.ApplicationController;

public class Utilities {
    /**
     * This install's id, made on first use and kept until the app's data is cleared.
     */
    public static String getUuidApp() {
        return com.telsalor.apptool.utils.Utilities.getUniqueDeviceId(ApplicationController.self());
    }
}
