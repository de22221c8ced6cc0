package com.jalrolix.mocha.module.keeng.utils;

/** The music module's log: messages and throwables under a tag, to the platform log. */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    /** An error message without its own tag. */
    public static void e(String msg) {
        e("Log", msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        android.util.Log.e(tag, String.valueOf(e), e);
    }
}
