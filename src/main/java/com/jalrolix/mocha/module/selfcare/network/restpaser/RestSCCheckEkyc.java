package com.jalrolix.mocha.module.selfcare.network.restpaser;

import java.io.Serializable;

/**
 * Whether the account's owner has passed the identity check (eKYC).
 */
public class RestSCCheckEkyc implements Serializable {
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
