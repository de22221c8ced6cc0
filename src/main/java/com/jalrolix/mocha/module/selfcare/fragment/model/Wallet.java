package com.jalrolix.mocha.module.selfcare.fragment.model;

import java.io.Serializable;

/**
 * A wallet of the account's numbers: its number, name, balance (none when not linked) and whether
 * it is the default; update and unlink are the screen's edit-mode marks.
 */
public class Wallet implements Serializable {
    private String phoneNumber;
    private String walletName;
    private Integer amount;
    private boolean defaultAccount;
    private transient boolean update;
    private transient boolean unlink;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWalletName() {
        return walletName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public boolean isDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(boolean defaultAccount) {
        this.defaultAccount = defaultAccount;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isUnlink() {
        return unlink;
    }

    public void setUnlink(boolean unlink) {
        this.unlink = unlink;
    }
}
