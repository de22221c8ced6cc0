package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The member's current rank, the points that can be exchanged and the rank's background image.
 */
public class SCNewRank implements Serializable {
    @SerializedName("currentRankName")
    private String currentRankName;
    @SerializedName("exchangeBalance")
    private long exchangeBalance;
    @SerializedName("backgroundUrl")
    private String backgroundUrl;

    public String getCurrentRankName() {
        return currentRankName;
    }

    public long getExchangeBalance() {
        return exchangeBalance;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    private boolean showPopup;

    /** Whether the rank is new to the member, to be announced. */
    public boolean isShowPopup() {
        return showPopup;
    }
}
