package com.jalrolix.mocha.module.selfcare.fragment.model;

import java.io.Serializable;

/**
 * One of the account's numbers with its main balance and whether it is the app's default one.
 */
public class PhoneNumber implements Serializable {
    private String msisdn;
    private double balance;
    private boolean defaultPhone;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public boolean isDefaultPhone() {
        return defaultPhone;
    }

    public void setDefaultPhone(boolean defaultPhone) {
        this.defaultPhone = defaultPhone;
    }
}
