package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the self-care API carrying the member's rank.
 */
public class RestSCNewRank implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private SCNewRank data;

    public int getStatus() {
        return status;
    }

    public SCNewRank getData() {
        return data;
    }
}
