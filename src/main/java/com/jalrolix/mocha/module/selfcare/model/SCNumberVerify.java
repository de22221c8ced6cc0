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

    /** The account's own (default) number. */
    private boolean myAccount;
    /** Picked in a list of numbers. */
    private boolean selected;
    /** Connected to the wallet. */
    private boolean connectMytelPay;

    public boolean isMyAccount() {
        return myAccount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isConnectMytelPay() {
        return connectMytelPay;
    }
}
