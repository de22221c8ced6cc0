/*
 * A plain mutable holder filled through setters and read back through getters; it holds no logic
 * and checks nothing. Every value is kept as text, coordinates and signal levels included, so a
 * caller formats numbers before setting them. The text fields take NetworkUtil's String results as
 * they are, such as getCellIdNew, getRSCP and getRSRP, where "-1" marks a value the radio did not
 * give. NetworkUtil.getENB returns an int, so it has to be turned into text first.
 */
package com.jalrolix.mocha.module.utilities.network.request;

/**
 * One network measurement the app collects on its own: when and where it was taken, the network, the cell
 * and the signal (RSCP on 3G, ENB and RSRP on 4G).
 */
public class AutoCollectionRequest {
    private String requestId;
    private String requestTime;
    private String cellId;
    private String operator;
    private String networkType;
    private String enb;
    private String rscp;
    private String rsrp;
    /**
     * Latitude and longitude are separate strings with no pairing rule, unlike
     * TestRequest.setLocation, so one can be set without the other.
     */
    private String latitude;
    private String longitude;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getEnb() {
        return enb;
    }

    public void setEnb(String enb) {
        this.enb = enb;
    }

    public String getRscp() {
        return rscp;
    }

    public void setRscp(String rscp) {
        this.rscp = rscp;
    }

    public String getRsrp() {
        return rsrp;
    }

    public void setRsrp(String rsrp) {
        this.rsrp = rsrp;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
