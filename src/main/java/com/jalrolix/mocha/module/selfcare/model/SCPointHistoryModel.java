package com.jalrolix.mocha.module.selfcare.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One change of the loyalty points: why, when, earned ("EARN") or spent, and how many.
 */
public class SCPointHistoryModel implements Serializable {
    @SerializedName("reason")
    private String reason;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private long amount;

    public String getReason() {
        return reason;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }
}
