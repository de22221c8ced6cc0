package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A package of the infinity boxes: its name, the box it belongs to (type: the box's title), its price in Ks and its
 * quotas (days valid, voice minutes, data MB).
 */
public class SCPopularPackage implements Serializable {
    private String name;
    private String type;
    private double chargingAmount;
    private int validityQuota;
    private double voiceQuota;
    private double dataQuota;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getChargingAmount() {
        return chargingAmount;
    }

    public int getValidityQuota() {
        return validityQuota;
    }

    public double getVoiceQuota() {
        return voiceQuota;
    }

    public double getDataQuota() {
        return dataQuota;
    }
}
