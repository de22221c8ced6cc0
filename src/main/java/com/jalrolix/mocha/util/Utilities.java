package com.jalrolix.mocha.util;

import android.content.res.Resources;

/**
 * Small helpers shared by the app's screens.
 */
public class Utilities {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
