package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;

/**
 * A wallet of the member that the home account card lists (AccountHomeModel.getMytelpayWallets).
 */
public class Wallet implements Serializable {
    private java.math.BigDecimal amount;

    public java.math.BigDecimal getAmount() {
        return amount;
    }
}
