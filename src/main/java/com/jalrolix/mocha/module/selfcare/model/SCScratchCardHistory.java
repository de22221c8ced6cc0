package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * One scratch-card claim as the self-care API lists it: the serial, its status code ("0" new,
 * "1" approved, "2" processing, "3" declined), when it was received, and the amount or the
 * reason it was declined.
 */
public class SCScratchCardHistory implements Serializable {
    private String serial;
    private String status;
    private String receiveDate;
    private String declinedNote;
    private String totalMoney;

    public String getSerial() {
        return serial;
    }

    public String getStatus() {
        return status;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public String getDeclinedNote() {
        return declinedNote;
    }

    public String getTotalMoney() {
        return totalMoney;
    }
}
