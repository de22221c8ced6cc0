package com.jalrolix.mocha.helper;

import android.content.Context;

import com.jalrolix.mocha.util.Log;

/**
 * The app's quality logs (KQI): each action's kind, start time, duration and outcome, written to
 * the app's log.
 */
public class LogKQIHelper {
    private static LogKQIHelper instance;

    public static synchronized LogKQIHelper getInstance(Context context) {
        if (instance == null) instance = new LogKQIHelper();
        return instance;
    }

    public void saveLogKQI(String type, String timeStart, String duration, String state) {
        Log.i("LogKQIHelper", type + "|" + timeStart + "|" + duration + "|" + state);
    }
}
