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
     * The number picked on the self-care home, kept in the app's preferences; until one is
     * picked, the account's current number.
     */
    public static void setSelectedPhoneNumber(String msisdn) {
        ApplicationController.self().getPref().edit().putString("PREF_MSISDN", msisdn).apply();
    }

    public static String getSelectedPhoneNumber() {
        return ApplicationController.self().getPref().getString("PREF_MSISDN", getPhoneNumber());
    }

    /**
     * Grouped thousands, no decimals: 12345.6 gives "12,346".
     */
    public static String numberFormat(double number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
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
        ApplicationController.self().getPref().edit().putString("SC_PHONE_NUMBER", msisdn).apply();
    }

    public static String getPhoneNumber() {
        return ApplicationController.self().getPref().getString("SC_PHONE_NUMBER", "");
    }

    public static void setCurrentAccount(SCSubListModel account) {
        currentAccount = account;
    }

    public static SCSubListModel getCurrentAccount() {
        return currentAccount;
    }

    /**
     * The rank's badge on the loyalty card.
     */
    public static int getRankResourceV2(String rankName) {
        if ("Gold".equalsIgnoreCase(rankName)) return com.jalrolix.mocha.app.R.drawable.ic_sc_rank_gold;
        if ("Silver".equalsIgnoreCase(rankName)) return com.jalrolix.mocha.app.R.drawable.ic_sc_rank_silver;
        return com.jalrolix.mocha.app.R.drawable.ic_sc_rank_member;
    }

    /**
     * Whether the self-care session's number is one of the operator's own (local form 0966-0969...).
     */
    public static boolean checkLoginViettel() {
        return formatPhoneNumber(getPhoneNumber()).matches("09(6[6-9])\\d+");
    }

    /**
     * The rank's badge on the account card.
     */
    public static int getRankResource(String rankName) {
        return getRankResourceV2(rankName);
    }

    /**
     * An amount of money: grouped thousands and "Ks".
     */
    public static String numberFormatMoney(double amount) {
        return numberFormat(amount) + " Ks";
    }

    /**
     * The web page where the account's owner updates their details.
     */
    public static void openWapUpdateInfo(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity) {
        android.content.Intent intent = new android.content.Intent(activity, com.jalrolix.mocha.activity.WebViewActivity.class);
        intent.putExtra("data",
                com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(activity).getDomainFile() + "/myid/web/update-info");
        activity.startActivity(intent);
    }


    // Home tab: the loyalty card's rank code and the voucher store's categories and special vouchers.
    private static String rankCode;
    private static String cateIdSpec;
    private static String idCateCClass;
    private static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Category> listCategory = new java.util.ArrayList<>();
    private static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> listSpecialVoucher = new java.util.ArrayList<>();

    public static String getRankCode() {
        return rankCode;
    }

    public static void setRankCode(String code) {
        rankCode = code;
    }

    public static void setNewRank(SCNewRank rank) {
        newRank = rank;
    }

    public static String getCateIdSpec() {
        return cateIdSpec;
    }

    public static void setCateIdSpec(String id) {
        cateIdSpec = id;
    }

    public static void setIdCateCClass(String id) {
        idCateCClass = id;
    }

    public static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Category> getListCategory() {
        return listCategory;
    }

    public static void setListCategory(java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Category> list) {
        listCategory = list;
    }

    public static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> getListSpecialVoucher() {
        return listSpecialVoucher;
    }

    public static void setListSpecialVoucher(java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> list) {
        listSpecialVoucher = list;
    }

    /** The rank's badge on the home tab's account card. */
    public static int getRankResourceV3(String rank) {
        return getRankResource(rank);
    }


    /**
     * Grouped thousands and at most one decimal: 2048.25 gives "2,048.3", 5.0 gives "5".
     */
    public static String numberFormatOneDigit(double number) {
        return new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    private static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> listRedeemed = new java.util.ArrayList<>();
    private static int exchangePoint;

    /** The vouchers redeemed in this session. */
    public static java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> getListRedeemed() {
        return listRedeemed;
    }

    public static void setListRedeemed(java.util.ArrayList<com.jalrolix.mocha.module.selfcare.model.voucher.Voucher> list) {
        listRedeemed = list == null ? new java.util.ArrayList<>() : list;
    }

    /** The account's points that can be exchanged for vouchers, as last known. */
    public static int getExchangePoint() {
        return exchangePoint;
    }

    public static void setExchangePoint(int point) {
        exchangePoint = point;
    }
}
