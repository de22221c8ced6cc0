package com.jalrolix.mocha.rmlivestream;

/**
 * Small text helpers of the live-stream screens.
 */
public class RmUtils {
    private static RmUtils instance;

    public static synchronized RmUtils getInstance() {
        if (instance == null) instance = new RmUtils();
        return instance;
    }

    /**
     * The text cut to maxLength characters, with "..." when it was longer; null gives "".
     */
    public String truncateText(String text, int maxLength) {
        if (text == null) return "";
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }
}
