package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number of the account with its charging accounts.
 */
public class SCSubListModel implements Serializable {

    /**
     * One charging account (balance, data, promotion, voice) of a number.
     */
    public static class OcsAccount implements Serializable {
    }

    private String id;

    public String getId() {
        return id;
    }
}
