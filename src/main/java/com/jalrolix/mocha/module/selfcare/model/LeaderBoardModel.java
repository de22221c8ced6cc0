package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number on the usage leader board: its rank, data (MB) and money (Ks) used.
 */
public class LeaderBoardModel implements Serializable {
    private int rank;
    private String msisdn;
    private double dataUsage;
    private double moneyUsage;

    public int getRank() {
        return rank;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public double getDataUsage() {
        return dataUsage;
    }

    public double getMoneyUsage() {
        return moneyUsage;
    }
}
