package com.jalrolix.mocha.helper;

public class PhoneNumberHelper {
    private static final PhoneNumberHelper mInstance = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstant() {
        return mInstance;
    }

    /**
     * A number of the operator's own network: in international form +95, then its 96x prefix
     * (e.g. +959690000001).
     */
    public boolean isViettelNumber(String number) {
        return number != null && number.startsWith("+9596");
    }
}
