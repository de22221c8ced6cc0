package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A group of an account's balances (e.g. main, data) and their total.
 */
public class AccountGroup implements Serializable {
    private String groupName;
    private int totalBalance;

    public String getGroupName() {
        return groupName;
    }

    public int getTotalBalance() {
        return totalBalance;
    }
}
