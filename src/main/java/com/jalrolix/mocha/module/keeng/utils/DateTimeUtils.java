package com.jalrolix.mocha.module.keeng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeUtils {
    /**
     * The time read in one format and written in another; the text itself if it can't be read.
     */
    public static String formatTimeToTime(String time, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            return to.format(from.parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** The time in milliseconds at progress (of 100) through a media of duration milliseconds. */
    public static long progressToTimer(int progress, long duration) {
        return duration * progress / 100;
    }

    /** A call's length in milliseconds as self-care shows it: "m:ss", or "h:mm:ss" from an hour on. */
    public static String milliSecondsToTimerSelfcare(long milliseconds) {
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        return hours > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60)
                : String.format(java.util.Locale.US, "%d:%02d", minutes, seconds % 60);
    }
}
