package com.jalrolix.mocha.module.selfcare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The loyalty account of the signed-in number: its rank and point balances.
 */
public class SCLoyaltyModel implements Serializable {
    @SerializedName("rankName")
    private String rankName;
    @SerializedName("point")
    private long point;
    @SerializedName("exchangePoint")
    private long exchangePoint;

    public String getRankName() {
        return rankName;
    }

    public long getPoint() {
        return point;
    }

    public long getExchangePoint() {
        return exchangePoint;
    }
}
