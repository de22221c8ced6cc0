package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A user as the OnMedia backend names one: the number and the display name.
 */
public class UserInfo implements Serializable {
    private String msisdn;
    private String name;

    public UserInfo(String msisdn, String name) {
        this.msisdn = msisdn;
        this.name = name;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }
}
