package com.jalrolix.mocha.util;

import android.app.PendingIntent;

/**
 * Small helpers shared by the app's screens.
 */
public class Utilities {
    /**
     * PendingIntent flags that replace an earlier intent's extras; immutable, as Android 12 and
     * later require a mutability flag.
     */
    public static int getFlagUpdateCurrentNew() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
