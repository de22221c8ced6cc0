package com.jalrolix.mocha.util;

import android.content.res.Resources;

/** The app's small shared helpers. */
public class Utilities {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
