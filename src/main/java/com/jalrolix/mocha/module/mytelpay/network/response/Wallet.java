package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A wallet of the member that the home account card lists (AccountHomeModel.getMytelpayWallets).
 */
public class Wallet implements Serializable {
    private java.math.BigDecimal amount;

    public java.math.BigDecimal getAmount() {
        return amount;
    }

    private String phoneNumber;
    private String walletName;
    private boolean defaultAccount;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWalletName() {
        return walletName;
    }

    public boolean getDefaultAccount() {
        return defaultAccount;
    }
}
