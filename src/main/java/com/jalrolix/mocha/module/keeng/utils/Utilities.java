/*
 * Static helpers: dp to pixels by display density, and the app's version name and code from the
 * build config.
 */
package com.jalrolix.mocha.module.keeng.utils;

import android.content.Context;
import com.jalrolix.mocha.app.BuildConfig;

/** Small helpers of the music module. */
public class Utilities {
    public static int dpToPx(Context context, float dp) {
        // 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }


    public static String getVersionApp() {
        return BuildConfig.VERSION_NAME;
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
