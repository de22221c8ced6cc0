package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A way to pay for a package: the paying partner ("MYTELPAY" is the mobile-money wallet) and the
 * cash back it gives.
 */
public class VasPayment implements Serializable {
    private String partnerCode;
    private int cashBack;

    public String getPartnerCode() {
        return partnerCode;
    }

    public int getCashBack() {
        return cashBack;
    }
}
