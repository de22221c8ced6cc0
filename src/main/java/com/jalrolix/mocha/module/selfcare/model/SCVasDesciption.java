package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/** A package's description (HTML) in a language. */
public class SCVasDesciption implements Serializable {
    private String language;
    private String description;

    public String getDescription() {
        return description;
    }
}
