/*
 * Linked wallet list response: an error code and the wallets, with no setters; getData can be
 * null, which MytelPayHelper checks before iterating.
 */
package com.jalrolix.mocha.module.mytelpay.network.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallets linked to the account.
 */
public class RestListWallet implements Serializable {
    private int errorCode;
    private ArrayList<Wallet> data;

    public int getErrorCode() {
        return errorCode;
    }

    public ArrayList<Wallet> getData() {
        return data;
    }
}
