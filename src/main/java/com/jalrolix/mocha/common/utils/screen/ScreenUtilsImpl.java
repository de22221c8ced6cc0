/*
 * Reads the device's screen height in pixels from the context's resources.
 */
package com.jalrolix.mocha.common.utils.screen;

import android.content.Context;

/**
 * The device's screen.
 */
public class ScreenUtilsImpl {
    public static int getScreenHeight(Context context) {
        // The value is in raw pixels, not dp, and follows the current orientation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
