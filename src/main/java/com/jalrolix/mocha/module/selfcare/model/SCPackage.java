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

    private String code;
    private double price;
    private int validity;

    public String getCode() {
        return code;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Days the package lasts.
     */
    public int getValidity() {
        return validity;
    }

    private String shortDes;

    /** A line about what the package gives. */
    public String getShortDes() {
        return shortDes;
    }
}
