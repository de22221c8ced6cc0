package com.jalrolix.mocha.helper;

public class TimeHelper {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
