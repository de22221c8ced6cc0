package com.jalrolix.mocha.database.model;

/**
 * A country the login accepts numbers of, by its region code (ISO 3166, e.g. "MM").
 */
public class Region {
    private final String regionCode;

    public Region(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionCode() {
        return regionCode;
    }
}
