package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A monthly reward of the loyalty programme: its name and what it gives.
 */
public class MonthlyRewardModel implements Serializable {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
