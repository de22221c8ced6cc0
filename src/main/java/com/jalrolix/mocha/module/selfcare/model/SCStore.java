package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A shop of the operator, listed by the store screens: its name, address, position (as text)
 * and, for a search from a position, how far it is (km).
 */
public class SCStore implements Serializable {
    private String id;
    private String name;
    private String addr;
    private String latitude;
    private String longitude;
    private double distance;

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
