package com.jalrolix.mocha.module.selfcare.model;

/**
 * Posted (sticky) when a package is bought: matchCondition tells the daily quests that the
 * package they need is now held.
 */
public class SCEventDailyQuest {
    private final boolean matchCondition;
    private final Object packInformation;

    public SCEventDailyQuest(boolean matchCondition, Object packInformation) {
        this.matchCondition = matchCondition;
        this.packInformation = packInformation;
    }

    public boolean isMatchCondition() {
        return matchCondition;
    }

    public Object getPackInformation() {
        return packInformation;
    }
}
