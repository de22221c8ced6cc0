package com.jalrolix.mocha.module.selfcare.network.request;

import java.io.Serializable;

/**
 * A number and the telecom pack (by its reward code) to exchange its points for.
 */
public class TelecomRewardRequestV2 implements Serializable {
    private final String msisdn;
    private final String rewardCode;

    public TelecomRewardRequestV2(String msisdn, String rewardCode) {
        this.msisdn = msisdn;
        this.rewardCode = rewardCode;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRewardCode() {
        return rewardCode;
    }
}
