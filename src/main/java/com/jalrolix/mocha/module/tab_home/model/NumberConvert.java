package com.jalrolix.mocha.module.tab_home.model;

/** A number shortened for display: its value and the suffix (K, M, B) that scales it. */
public class NumberConvert {
    public double value;
    public String suffix = "";

    public NumberConvert(double value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

}
