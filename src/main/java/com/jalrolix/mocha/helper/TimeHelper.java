package com.jalrolix.mocha.helper;

/**
 * Time helpers of the app.
 */
public class TimeHelper {

    /**
     * Now, in milliseconds since the epoch: the time that requests are stamped and signed with.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
