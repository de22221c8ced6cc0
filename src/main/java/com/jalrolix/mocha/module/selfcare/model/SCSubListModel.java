package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * One number (subscription) of the self-care account.
 */
public class SCSubListModel implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
