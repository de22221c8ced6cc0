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

    // Home tab: the member's rank name and its point balances.
    @SerializedName("name")
    private String name;
    @SerializedName("balances")
    private java.util.ArrayList<Balance> balances = new java.util.ArrayList<>();

    public String getName() {
        return name;
    }

    public java.util.ArrayList<Balance> getBalances() {
        return balances;
    }

    /** One point balance of the member, by its code (TELCO_EXCHANGEABLE_POINTS: the points to exchange). */
    public static class Balance implements Serializable {
        @SerializedName("loyaltyBalanceCode")
        private String loyaltyBalanceCode;
        @SerializedName("balance")
        private long balance;

        public String getLoyaltyBalanceCode() {
            return loyaltyBalanceCode;
        }

        public long getBalance() {
            return balance;
        }
    }


}
