package com.jalrolix.mocha.module.selfcare.network.request;

import java.io.Serializable;

/**
 * A number to register to MyShare and the OTP that confirms it.
 */
public class RegisterMyShareRequest implements Serializable {
    private String msisdn;
    private String otp;

    public RegisterMyShareRequest(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
