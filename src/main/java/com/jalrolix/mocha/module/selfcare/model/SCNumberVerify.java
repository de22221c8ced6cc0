package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number added to the self-care account: whether it is verified, the server's id for it (subId,
 * what the OTP calls name) and the OTP the user typed for it.
 */
public class SCNumberVerify implements Serializable {
    private String msisdn;
    private boolean verify;
    private String subId;
    private String otp;

    public SCNumberVerify(String msisdn, boolean verify, String subId) {
        this.msisdn = msisdn;
        this.verify = verify;
        this.subId = subId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public boolean isVerify() {
        return verify;
    }

    public String getSubId() {
        return subId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    private boolean myAccount;
    private boolean connectMytelPay;

    public SCNumberVerify() {
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    /** The account's own number (not one added to it). */
    public boolean isMyAccount() {
        return myAccount;
    }

    /** Whether the number's wallet is linked. */
    public boolean isConnectMytelPay() {
        return connectMytelPay;
    }

    public void setConnectMytelPay(boolean connectMytelPay) {
        this.connectMytelPay = connectMytelPay;
    }

    /** Picked in a list of numbers. */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
