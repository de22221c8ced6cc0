package com.jalrolix.mocha.module.selfcare.fragment.model;

import java.io.Serializable;
import java.util.List;

/**
 * The account's fixed (fibre) lines.
 */
public class FTTHResponse {
    private List<Account> result;

    public List<Account> getResult() {
        return result;
    }

    /** A fixed line: its account and address. */
    public static class Account implements Serializable {
        private String account;
        private String address;

        public String getAccount() {
            return account;
        }

        public String getAddress() {
            return address;
        }
    }
}
