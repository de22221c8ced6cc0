package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number of the account with its charging accounts.
 */
public class SCSubListModel implements Serializable {

    /**
     * One charging account (balance, data, promotion, voice) of a number.
     */
    public static class OcsAccount implements Serializable {
        private double balance;
        private double data;
        private int promotion;
        private double voice;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getData() {
            return data;
        }

        public void setData(double data) {
            this.data = data;
        }

        public int getPromotion() {
            return promotion;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public double getVoice() {
            return voice;
        }

        public void setVoice(double voice) {
            this.voice = voice;
        }
    }

    private String id;
    /** The number in international form (AccountMytelManager makes it "+95..."). */
    private String isdn;
    /** MOBILE or FTTH (a fixed line). */
    private String subType;
    /** The charging account as the server sent it, and the one the app shows and updates. */
    private OcsAccount originAccount;
    private OcsAccount balanceAccount;
    /** Loading of the balance: 0 not loaded, 1 loading, 2 loaded. */
    private int stateLoadBalance;

    public String getId() {
        return id;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public String getSubType() {
        return subType;
    }

    public OcsAccount getOriginAccount() {
        return originAccount;
    }

    public OcsAccount getBalanceAccount() {
        return balanceAccount;
    }

    public int getStateLoadBalance() {
        return stateLoadBalance;
    }

    public void setStateLoadBalance(int stateLoadBalance) {
        this.stateLoadBalance = stateLoadBalance;
    }

}
