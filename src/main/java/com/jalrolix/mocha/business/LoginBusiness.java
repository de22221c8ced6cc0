package com.jalrolix.mocha.business;

import com.jalrolix.mocha.database.model.Region;

/**
 * The login's regions.
 */
public class LoginBusiness {
    public Region getRegionByRegionCode(String regionCode) {
        return new Region(regionCode);
    }
}
