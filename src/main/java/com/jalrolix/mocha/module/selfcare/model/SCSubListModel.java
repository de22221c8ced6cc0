/*
 * Holds one subscription of the account (id, number, subscription type), two snapshots of its
 * charging accounts and a per-item balance-loading state. OcsAccount is a plain mutable holder of
 * four balance figures. Callers fill balanceAccount through its setters and track that load
 * through stateLoadBalance. Being transient, stateLoadBalance is skipped by Java serialization and
 * by Gson's default rules, so a copied or parsed model starts back at 0.
 */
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
        private long balance;
        private long data;
        private int promotion;
        private long voice;

        public long getBalance() {
            return balance;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public long getData() {
            return data;
        }

        public void setData(long data) {
            this.data = data;
        }

        public int getPromotion() {
            return promotion;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public long getVoice() {
            return voice;
        }

        public void setVoice(long voice) {
            this.voice = voice;
        }
    }

    private String id;
    private String isdn;
    private String subType;
    /**
     * Has no default and no setter here, so it stays null unless deserialization fills it.
     */
    private OcsAccount originAccount;
    /**
     * Created empty up front, so callers can write its figures before any balance has arrived,
     * without a null check.
     */
    private OcsAccount balanceAccount = new OcsAccount();
    /** 0: balance not loaded, 1: loading, 2: loaded. */
    private transient int stateLoadBalance;

    public String getId() {
        return id;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    /** The kind of subscription (MOBILE, FTTH). */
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

    /**
     * Any int is accepted; the 0/1/2 meanings are kept only by the callers.
     */
    public void setStateLoadBalance(int stateLoadBalance) {
        this.stateLoadBalance = stateLoadBalance;
    }
}
