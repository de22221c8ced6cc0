package com.jalrolix.mocha.module.mytelpay;

/** What a wallet payment page answered: whether the payment went through. */
public class DataWebResult {
    public final boolean isSuccess;

    public DataWebResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
