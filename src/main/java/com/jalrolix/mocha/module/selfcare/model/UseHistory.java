package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * One usage of a number: when ("yyyy-MM-dd..."), and how much (seconds of calls, SMS count or MB).
 */
public class UseHistory implements Serializable {
    private String dateTime;
    private float duration;

    public String getDateTime() {
        return dateTime;
    }

    public float getDuration() {
        return duration;
    }
}
