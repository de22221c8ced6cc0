package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/**
 * What a loyalty rank gives: its balance and point ranges, exchange points and times, the
 * birthday gift (points) and the long-term benefit.
 */
public class SCRankBenefitResult implements Serializable {
    private String rankName;
    private String mainBalanceRange;
    private String pointExchangeRange;
    private String telecomExchangePoint;
    private String ftthExchangePoint;
    private String exchangeTimes;
    private double birthdayGift;
    private String longTermText;

    public String getRankName() {
        return rankName;
    }

    public String getMainBalanceRange() {
        return mainBalanceRange;
    }

    public String getPointExchangeRange() {
        return pointExchangeRange;
    }

    public String getTelecomExchangePoint() {
        return telecomExchangePoint;
    }

    public String getFtthExchangePoint() {
        return ftthExchangePoint;
    }

    public String getExchangeTimes() {
        return exchangeTimes;
    }

    public double getBirthdayGift() {
        return birthdayGift;
    }

    public String getLongTermText() {
        return longTermText;
    }
}
