package com.jalrolix.mocha.module.selfcare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One number of the account with its balances; isMytel tells the operator's own numbers apart.
 */
public class SCLoyaltyBalanceModel implements Serializable {
    @SerializedName("msisdn")
    private String msisdn;
    @SerializedName("isMytel")
    private boolean isMytel;
    @SerializedName("mainBalance")
    private SCMainBalance mainBalance;

    public String getMsisdn() {
        return msisdn;
    }

    public boolean isMytel() {
        return isMytel;
    }

    public SCMainBalance getMainBalance() {
        return mainBalance;
    }
}
