package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A number the user blocked: its messages in the public chat are hidden.
 */
public class BlockContactModel implements Serializable {
    private final String msisdn;

    public BlockContactModel(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
