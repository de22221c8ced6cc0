package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A state or a township that the store search filters by ("0" is the "pick one" entry).
 */
public class SCProvince implements Serializable {
    private String id;
    private String name;

    public SCProvince(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The spinner shows the name. */
    @Override
    public String toString() {
        return name;
    }
}
