package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/**
 * A telecom pack that points can be exchanged for: its name, validity, price in points and code;
 * pro marks a pack of the paid plan.
 */
public class SCTelecomRewardV2Result implements Serializable {
    private String name;
    private String validityDayText;
    private long pointAmount;
    private String rewardCode;
    public boolean pro;

    public String getName() {
        return name;
    }

    public String getValidityDayText() {
        return validityDayText;
    }

    public long getPointAmount() {
        return pointAmount;
    }

    public String getRewardCode() {
        return rewardCode;
    }
}
