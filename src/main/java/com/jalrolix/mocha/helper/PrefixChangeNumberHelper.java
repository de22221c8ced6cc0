package com.jalrolix.mocha.helper;

import android.content.Context;

/**
 * Numbers whose prefix the operator changed: the new form of an old number. The app knows no
 * changed prefix, so a number keeps its form (null: nothing to change).
 */
public class PrefixChangeNumberHelper {
    private static PrefixChangeNumberHelper mInstance;

    public static synchronized PrefixChangeNumberHelper getInstant(Context context) {
        if (mInstance == null) mInstance = new PrefixChangeNumberHelper();
        return mInstance;
    }

    public String convertNewPrefix(String number) {
        return null;
    }
}
