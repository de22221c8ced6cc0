package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * What a telecom reward costs in one loyalty balance (by its code).
 */
public class SCTelecomCostModel implements Serializable {
    private String loyaltyBalanceCode;
    private int cost;

    public String getLoyaltyBalanceCode() {
        return loyaltyBalanceCode;
    }

    public int getCost() {
        return cost;
    }
}
