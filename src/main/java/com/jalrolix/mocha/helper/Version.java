package com.jalrolix.mocha.helper;

import android.os.Build;

/** Checks of the device's Android version. */
public class Version {
    /** Android 7.0 (API 24) or newer. */
    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
