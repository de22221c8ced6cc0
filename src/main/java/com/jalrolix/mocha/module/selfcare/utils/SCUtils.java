package com.jalrolix.mocha.module.selfcare.utils;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCNewRank;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import com.jalrolix.mocha.common.utils.LocaleManager;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;

/**
 * Self-care values kept for the session (loyalty account, rank, the number picked on the home
 * screen) and the formats of numbers and phone numbers.
 */
public class SCUtils {
    private static SCLoyaltyModel currentLoyalty;
    private static SCNewRank newRank;

    public static void setCurrentLoyalty(SCLoyaltyModel loyalty) {
        currentLoyalty = loyalty;
    }

    public static SCNewRank getNewRank() {
        return newRank;
    }

    /**
     * The number picked on the self-care home, kept in the app's preferences.
     */
    public static void setSelectedPhoneNumber(String msisdn) {
        ApplicationController.self().getPref().edit().putString("PREF_MSISDN", msisdn).apply();
    }

    public static String getSelectedPhoneNumber() {
        return ApplicationController.self().getPref().getString("PREF_MSISDN", null);
    }

    /**
     * Grouped thousands, no decimals: 12345.6 gives "12,346".
     */
    public static String numberFormat(double number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Grouped thousands and at most one decimal: 2048.25 gives "2,048.3", 5.0 gives "5".
     */
    public static String numberFormatOneDigit(double number) {
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * A number in its local form: "+95" or "95" before the subscriber number becomes "0".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) return "";
        String number = phoneNumber.trim();
        if (number.startsWith("+95")) return "0" + number.substring(3);
        if (number.startsWith("95")) return "0" + number.substring(2);
        return number;
    }

    /**
     * The app's current language code.
     */
    public static String getLanguage() {
        return LocaleManager.getLanguage(ApplicationController.self());
    }

    private static SCSubListModel currentAccount;

    /**
     * The number the user logged in with, kept in the app's preferences.
     */
    public static void setCurrentPhoneNumber(String msisdn) {
        ApplicationController.self().getPref().edit().putString("PREF_CURRENT_PHONE", msisdn).apply();
    }

    public static String getPhoneNumber() {
        return ApplicationController.self().getPref().getString("PREF_CURRENT_PHONE", "");
    }

    public static void setCurrentAccount(SCSubListModel account) {
        currentAccount = account;
    }

    public static SCSubListModel getCurrentAccount() {
        return currentAccount;
    }
}
