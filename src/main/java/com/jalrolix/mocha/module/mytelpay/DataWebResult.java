package com.jalrolix.mocha.module.mytelpay;

/**
 * What the wallet's web flow ended with: done or not, for its type (0 link, 1 unlink, 3 pay).
 */
public class DataWebResult {
    public final boolean isSuccess;
    public final int type;
    public final String message;

    public DataWebResult(boolean isSuccess, int type, String message) {
        this.isSuccess = isSuccess;
        this.type = type;
        this.message = message;
    }
}
