package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A mobile-money wallet linked to the account: its number, name, balance and whether it is the
 * default one.
 */
public class Wallet implements Serializable {
    private String phoneNumber;
    private String walletName;
    private BigDecimal amount;
    private boolean defaultAccount;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWalletName() {
        return walletName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean getDefaultAccount() {
        return defaultAccount;
    }

    /** When it was linked (yyyy-MM-dd'T'HH:mm:ss). */
    private String createdTime;

    public String getCreatedTime() {
        return createdTime == null ? "" : createdTime;
    }
}
