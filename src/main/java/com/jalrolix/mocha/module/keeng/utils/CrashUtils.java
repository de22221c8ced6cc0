package com.jalrolix.mocha.module.keeng.utils;

/** Records a caught exception: here, to the log under the caller's tag. */
public class CrashUtils {
    public static void logCrash(String tag, Throwable e) {
        Log.e(tag, e);
    }
}
