package com.jalrolix.mocha.module.selfcare.model;

/**
 * Posted when the package lists switch between grid (0) and list (1).
 */
public class SCEventViewType {
    private final int type;

    public SCEventViewType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
