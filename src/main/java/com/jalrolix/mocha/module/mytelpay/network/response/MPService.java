package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;

/**
 * A service of the mobile-money wallet (TOP_UP, GIFT_CODE, FTTH, CASH_IN_OUT).
 */
public class MPService implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
