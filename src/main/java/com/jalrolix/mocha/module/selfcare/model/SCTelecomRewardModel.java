package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A telecom reward that loyalty points can be exchanged for: its name and its costs, one per
 * loyalty balance.
 */
public class SCTelecomRewardModel implements Serializable {
    private String name;
    private List<SCTelecomCostModel> costs = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<SCTelecomCostModel> getCosts() {
        return costs;
    }
}
