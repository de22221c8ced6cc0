package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A number's charged uses, grouped by day.
 */
public class ServiceUsageResponse implements Serializable {

    /**
     * One day's uses.
     */
    public static class ServiceUsage implements Serializable {
        private String date;
        private List<Usage> usages = new ArrayList<>();

        public String getDate() {
            return date;
        }

        public List<Usage> getUsages() {
            return usages;
        }
    }

    /**
     * One use: the number or service it went to, its length (seconds, SMS or MB), its time and
     * its charge (Ks).
     */
    public static class Usage implements Serializable {
        private String called;
        private float duration;
        private String time;
        private double money;

        public String getCalled() {
            return called;
        }

        public float getDuration() {
            return duration;
        }

        public String getTime() {
            return time;
        }

        public double getMoney() {
            return money;
        }
    }
}
