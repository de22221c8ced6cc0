/*
 * Carries the test's inputs from the main screen to RunTestFragment; it is Serializable so
 * newInstance can put it into the fragment's argument Bundle.
 */
package com.jalrolix.mocha.module.utilities.network.request;

import java.io.Serializable;

/** What a network test reports: for which challenge, on what network and where, and its ping. */
public class TestRequest implements Serializable {
    private String requestId;
    private String networkType;
    /**
     * A primitive, so an unset latency reads as 0.0.
     */
    private double latency;
    private Double latitude;
    private Double longitude;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public double getLatency() {
        return latency;
    }

    public void setLatency(double latency) {
        this.latency = latency;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Sets both coordinates at once. Boxed Double lets both be null, which RunTestFragment reads
     * as no place, and it then sends neither.
     */
    public void setLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
