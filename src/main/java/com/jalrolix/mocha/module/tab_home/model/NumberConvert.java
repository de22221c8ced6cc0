package com.jalrolix.mocha.module.tab_home.model;

/**
 * A number shortened for display: value with its suffix ("", "K", "M", "B").
 */
public class NumberConvert {
    public double value;
    public String suffix;

    public NumberConvert(double value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }
}
