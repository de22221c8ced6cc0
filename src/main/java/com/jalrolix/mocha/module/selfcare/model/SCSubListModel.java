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

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public void setData(long data) {
            this.data = data;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public void setVoice(long voice) {
            this.voice = voice;
        }
    }

    private String id;

    public String getId() {
        return id;
    }

    /** 0: balance not loaded, 1: loading, 2: loaded. */
    private int stateLoadBalance;

    public void setStateLoadBalance(int stateLoadBalance) {
        this.stateLoadBalance = stateLoadBalance;
    }
}
