package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * The loyalty balance of one of the account's numbers, read from the self-care API's JSON.
 */
public class SCLoyaltyBalanceModel implements Serializable {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }
}
