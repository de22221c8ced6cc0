package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of an account's details (e.g. balances), with its values.
 */
public class SCAccountDataInfo implements Serializable {
    private String name;
    private ArrayList<SCValue> values = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<SCValue> getValues() {
        return values;
    }

    /**
     * A value of the group: its title, the value and, when it runs out, its expiry.
     */
    public static class SCValue implements Serializable {
        private String title;
        private String value;
        private String exp;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getExp() {
            return exp;
        }
    }
}
