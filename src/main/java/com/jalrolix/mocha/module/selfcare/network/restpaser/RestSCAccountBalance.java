package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCMainBalance;

import java.io.Serializable;

/**
 * Answer of the self-care API with one number's balances: errorCode, and result's main, data,
 * promo and voice amounts.
 */
public class RestSCAccountBalance implements Serializable {
    private int errorCode;
    public Result result;

    public int getErrorCode() {
        return errorCode;
    }

    public static class Result implements Serializable {
        public SCMainBalance.Balance main;
        public SCMainBalance.Balance data;
        public SCMainBalance.Balance promo;
        public SCMainBalance.Balance voice;
    }
}
