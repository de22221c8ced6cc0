package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/**
 * A reward offered to the number for its points. The name joins its data, SMS and voice parts
 * with "&".
 */
public class SCForYouResult implements Serializable {
    private long pointAmount;
    private String rewardCode;
    private String name;
    private String validityDayText;

    public long getPointAmount() {
        return pointAmount;
    }

    public String getRewardCode() {
        return rewardCode;
    }

    public String getName() {
        return name;
    }

    public String getValidityDayText() {
        return validityDayText;
    }
}
