package com.jalrolix.mocha.module.utilities.network.response;

/**
 * One past network test of the account: when, on which network, and what it measured.
 */
public class HistoryResult {
    private long testTime;
    private String networkType;
    private double latency;
    private double downloadSpeed;
    private double uploadSpeed;

    public long getTestTime() {
        return testTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public double getLatency() {
        return latency;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }
}
