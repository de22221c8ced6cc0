package com.jalrolix.mocha.common;

/** The current time as the app counts it (the device clock; nothing here syncs it with a server). */
public class TimeServer {
    private static final TimeServer INSTANCE = new TimeServer();

    public static TimeServer getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }
}
