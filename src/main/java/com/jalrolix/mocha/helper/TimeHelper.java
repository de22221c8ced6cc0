package com.jalrolix.mocha.helper;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.jalrolix.mocha.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages and posts as the lists show them.
 */
public class TimeHelper {
    private TimeHelper() {
    }

    /**
     * The label of a day separator: "Today", "Yesterday", or the date (dd/MM/yyyy).
     */
    public static String formatSeparatorTimeOfMessage(long time, Resources res) {
        if (DateUtils.isToday(time)) return res.getString(R.string.comm10_time_today);
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) return res.getString(R.string.comm10_time_yesterday);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The hour of a message or post, "HH:mm".
     */
    public static String getHourOfMessage(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The current time in the given format, as a network test names its time.
     */
    public static String getCreateTimeNetworkTest(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    /**
     * When a notification came: the hour today, else the day and month (with the year when another year).
     */
    public static String formatTimeNotification(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern = then.get(java.util.Calendar.YEAR) != now.get(java.util.Calendar.YEAR) ? "dd/MM/yyyy"
                : then.get(java.util.Calendar.DAY_OF_YEAR) != now.get(java.util.Calendar.DAY_OF_YEAR) ? "dd/MM" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * A media file's length: "m:ss", or "h:mm:ss" from an hour on (75 gives "1:15").
     */
    public static String getDuraionMediaFile(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /**
     * A time in a list, relative to now ("5 minutes ago", "Yesterday", a date further back).
     */
    public static String formatCommonTime(long time, long now, Resources res) {
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Whether the time falls on today: the same year and day of the year.
     */
    public static boolean checkTimeInDay(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar saved = java.util.Calendar.getInstance();
        saved.setTimeInMillis(time);
        return now.get(java.util.Calendar.YEAR) == saved.get(java.util.Calendar.YEAR)
                && now.get(java.util.Calendar.DAY_OF_YEAR) == saved.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** How long ago a feed item was posted at time, seen at now: "5 minutes ago", "2 days ago"... */
    public static String caculateTimeFeed(android.content.Context context, long time, long now) {
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }



    /** "N days left" until validTo (ms), "Ends today" on its last day, "Expired" after it. */
    public static String convertTimeRemainVoucher(android.content.Context context, long validTo) {
        long left = validTo - System.currentTimeMillis();
        if (left < 0) return context.getString(com.jalrolix.mocha.app.R.string.sc_voucher_expired);
        long days = left / 86_400_000L;
        if (days == 0) return context.getString(com.jalrolix.mocha.app.R.string.sc_voucher_ends_today);
        return context.getResources().getQuantityString(com.jalrolix.mocha.app.R.plurals.sc_voucher_days_left, (int) days, (int) days);
    }

    /** The date of time (ms) as dd/MM/yyyy. */
    public static String formatBirthDayMytel(long time) {
        return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date(time));
    }

    /**
     * When a message was delivered or seen: the hour today, else the hour and the day ("HH:mm dd/MM").
     */
    public static String formatTimeEventMessage(long time) {
        return new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "HH:mm dd/MM", Locale.getDefault()).format(new Date(time));
    }

    /** A birth date as the profile form shows it (dd-MM-yyyy, or dd/MM/yyyy), or null. */
    public static java.util.Date getDateFromBirthDayMytelFromProfile(String text) {
        return parseDate(text == null ? null : text.replace('/', '-'), "dd-MM-yyyy");
    }

    /** A birth date as the self-care server gives it (yyyy-MM-dd), or null. */
    public static java.util.Date getDateFromBirthDayMytel(String text) {
        return parseDate(text, "yyyy-MM-dd");
    }

    private static java.util.Date parseDate(String text, String pattern) {
        if (text == null || text.isEmpty()) return null;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The birth date (ms) as the self-care server takes it (yyyy-MM-dd). */
    public static String formatBirthDayMytelFromProfile(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(time));
    }

    /** The account's birthday text (dd/MM/yyyy). */
    public static String formatTimeBirthdayString(long time) {
        return formatBirthDayMytel(time);
    }

    public static String formatTimeBirthdayString(java.util.Date date) {
        return formatBirthDayMytel(date.getTime());
    }

    /** The birthday (ms) as the profile shows it (dd MMM yyyy), empty when none. */
    public static String formatBirthDayMytel2(long time) {
        return time <= 0 ? "" : new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.US).format(new java.util.Date(time));
    }
}
