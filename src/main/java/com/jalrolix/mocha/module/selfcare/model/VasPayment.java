package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/** A way to pay for a package (partner MYTELPAY: the wallet) and its cash back. */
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
