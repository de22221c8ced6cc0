/*
 * Maps the balance JSON into four Balance objects, one for each named key. Gson fills the private
 * fields, and the getters are the only way to read them.
 */
package com.jalrolix.mocha.module.selfcare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A number's balances: main account, data, promotion and voice, each an amount with its unit.
 */
public class SCMainBalance implements Serializable {
    /**
     * If a key is missing from the JSON, its Balance stays null, so callers must check each
     * getter's result.
     */
    @SerializedName("main")
    private Balance main;
    @SerializedName("data")
    private Balance data;
    @SerializedName("promo")
    private Balance promo;
    @SerializedName("voice")
    private Balance voice;

    public Balance getMain() {
        return main;
    }

    public Balance getData() {
        return data;
    }

    public Balance getPromo() {
        return promo;
    }

    public Balance getVoice() {
        return voice;
    }

    public static class Balance implements Serializable {
        /**
         * The amount is parsed as a long, so a fractional amount in the JSON fails to parse.
         */
        @SerializedName("amount")
        private long amount;
        @SerializedName("unit")
        private String unit;

        public long getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }
    }
}
