/*
 * Gson fills these fields from the answer's "status" and "data" keys, the latter as one
 * SCLoyaltyModel read through getData().
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;

import java.io.Serializable;

/**
 * Answer of the self-care API carrying the loyalty account.
 */
public class RestSCLoyaltyModel implements Serializable {
    /**
     * An int field, so it reads 0 when the answer leaves it unset.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private SCLoyaltyModel data;

    public int getStatus() {
        return status;
    }

    public SCLoyaltyModel getData() {
        return data;
    }
}
