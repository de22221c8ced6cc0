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
}
