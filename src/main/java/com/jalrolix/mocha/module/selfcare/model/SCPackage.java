package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A package (data, voice or service plan) that the self-care screens list and sell.
 */
public class SCPackage implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
