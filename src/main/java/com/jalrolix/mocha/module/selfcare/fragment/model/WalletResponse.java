package com.jalrolix.mocha.module.selfcare.fragment.model;

import java.util.List;

/**
 * The wallets of the account's numbers.
 */
public class WalletResponse {
    private List<Wallet> phoneNumberList;

    public List<Wallet> getPhoneNumberList() {
        return phoneNumberList;
    }
}
