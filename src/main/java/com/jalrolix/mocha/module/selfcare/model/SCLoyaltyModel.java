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

    @SerializedName("balances")
    private java.util.ArrayList<Balance> balances;

    /** The rank's name. */
    public String getName() {
        return rankName;
    }

    public java.util.ArrayList<Balance> getBalances() {
        return balances == null ? new java.util.ArrayList<>() : balances;
    }

    /** One point balance of the account (TELCO_EXCHANGEABLE_POINTS...). */
    public static class Balance implements Serializable {
        @SerializedName("loyaltyBalanceCode")
        private String loyaltyBalanceCode;

        @SerializedName("balance")
        private double balance;

        public String getLoyaltyBalanceCode() {
            return loyaltyBalanceCode;
        }

        public long getBalance() {
            return (long) balance;
        }
    }


    // Home tab: the member's rank name and its point balances.
    @SerializedName("name")
    private String name;
}
