package com.jalrolix.mocha.module.utilities.network.response;

import java.io.Serializable;

/**
 * A network-test challenge: run a test (on a network type) to earn its reward. status: 0 open,
 * 1 done and the reward can be claimed, 2 claimed. The default one is the plain test.
 */
public class TestChallengeResponse implements Serializable {
    private String id;
    private Integer challengeId;
    private String name;
    private String networkType;
    private String reward;
    private int status;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public Integer getChallengeId() {
        return challengeId;
    }

    public String getName() {
        return name;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }

    public boolean getDefault() {
        return isDefault;
    }
}
