package com.jalrolix.mocha.module.keeng.utils;

import android.content.Context;

/** Small helpers of the music module. */
public class Utilities {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
