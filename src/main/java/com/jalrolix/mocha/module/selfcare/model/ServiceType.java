package com.jalrolix.mocha.module.selfcare.model;

/**
 * The kind of usage a number's history is asked for; its value is the type the server takes.
 */
public enum ServiceType {
    CALL(0), SMS(1), DATA(3);

    private final int value;

    ServiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
