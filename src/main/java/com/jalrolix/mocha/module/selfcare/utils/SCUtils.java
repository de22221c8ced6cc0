package com.jalrolix.mocha.module.selfcare.utils;

public class SCUtils {
    private static String selectedPhoneNumber;

    /**
     * The number picked on the account card; the self-care screens work on it.
     */
    public static String getSelectedPhoneNumber() {
        return selectedPhoneNumber;
    }

    public static void setSelectedPhoneNumber(String phoneNumber) {
        selectedPhoneNumber = phoneNumber;
    }
}
