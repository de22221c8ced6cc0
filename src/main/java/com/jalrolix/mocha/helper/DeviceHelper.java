/*
 * Reads two device facts from a Context: the secure settings' Android id, and whether the screen
 * counts as a tablet.
 */
package com.jalrolix.mocha.helper;

import android.content.Context;
import android.provider.Settings;

public class DeviceHelper {
    /**
     * The device's id: its Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores rotation, so a 411dp-wide phone stays false in landscape
        // too.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
