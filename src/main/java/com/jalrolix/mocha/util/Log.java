package com.jalrolix.mocha.util;

/**
 * The app's log, written through the toolkit's log so that one switch turns both on or off.
 */
public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        com.telsalor.apptool.utils.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.telsalor.apptool.utils.Log.e(tag, msg);
    }

    /**
     * An error line under the app's own tag.
     */
    public static void e(String msg) {
        e("Mocha", msg);
    }

    public static void i(String tag, String msg) {
        com.telsalor.apptool.utils.Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        com.telsalor.apptool.utils.Log.e(tag, msg, throwable);
    }

    /**
     * A line that is also kept in the log file.
     */
    public static void f(String tag, String msg) {
        com.telsalor.apptool.utils.Log.f(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable e) {
        com.telsalor.apptool.utils.Log.d(tag, msg, e);
    }

    public static void d(String msg) {
        d("Log", msg);
    }

    /** Logs any value (an exception, a response) by its text. */
    public static void e(Object msg) {
        e(String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        com.telsalor.apptool.utils.Log.d(tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /** A tag and several parts of one message, joined by spaces. */
    public static void i(String tag, String... msgs) {
        i(tag, msgs == null ? "" : String.join(" ", msgs));
    }

    /** A tag and several parts of one error line, joined by spaces. */
    public static void e(String tag, String... msgs) {
        e(tag, msgs == null ? "" : String.join(" ", java.util.Arrays.asList(msgs).stream()
                .map(String::valueOf).toArray(String[]::new)));
    }
}
