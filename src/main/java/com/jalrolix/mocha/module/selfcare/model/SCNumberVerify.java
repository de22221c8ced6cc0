package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A number linked to the login: whether it is the account's own (or added), and whether its
 * mobile-money wallet is connected.
 */
public class SCNumberVerify implements Serializable {
    private String msisdn;
    private boolean myAccount;
    private boolean connectMytelPay;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public boolean isMyAccount() {
        return myAccount;
    }

    public boolean isConnectMytelPay() {
        return connectMytelPay;
    }

    public void setConnectMytelPay(boolean connectMytelPay) {
        this.connectMytelPay = connectMytelPay;
    }
}
