package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A wallet account linked to the login: its number, balance and when it was linked
 * (yyyy-MM-dd'T'HH:mm:ss).
 */
public class AccountMytelPay implements Serializable {
    private String phoneNumber;
    private double amount;
    private String createdTime;

    public AccountMytelPay(String phoneNumber, double amount, String createdTime) {
        this.phoneNumber = phoneNumber;
        this.amount = amount;
        this.createdTime = createdTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
