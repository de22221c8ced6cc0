package com.jalrolix.mocha.helper;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberHelper {
    private static final PhoneNumberHelper mInstance = new PhoneNumberHelper();

    public static PhoneNumberHelper getInstant() {
        return mInstance;
    }

    /**
     * The text as typed is a phone number: no spaces, dots or dashes are taken out first.
     */
    public boolean isValidNumberNotRemoveChar(String number) {
        return number != null && number.matches("\\+?\\d{8,15}");
    }

    /**
     * Digits only, with an optional leading +, 8 to 15 of them.
     */
    public boolean isPhoneNumber(String number) {
        return number != null && number.trim().matches("\\+?\\d{8,15}");
    }

    /**
     * The number parsed for the region, or null if it can't be parsed.
     */
    public Phonenumber.PhoneNumber getPhoneNumberProtocol(PhoneNumberUtil phoneUtil, String number, String regionCode) {
        try {
            return phoneUtil.parse(number, regionCode);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public boolean isValidPhoneNumber(PhoneNumberUtil phoneUtil, Phonenumber.PhoneNumber phoneNumber) {
        return phoneNumber != null && phoneUtil.isValidNumber(phoneNumber);
    }


    /**
     * The initials an avatar shows for a name: the first letters of its first and last words
     * ("Sample Member" gives "SM", "Anna" gives "A"); "" for no name.
     */
    public String getAvatarNameFromName(String name) {
        if (name == null || name.trim().isEmpty()) return "";
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1) initials += words[words.length - 1].substring(0, 1);
        return initials.toUpperCase();
    }

    /**
     * A number of the operator's own network: in international form +95, then its 96x prefix
     * (e.g. +959690000001).
     */
    public boolean isViettelNumber(String number) {
        return number != null && number.startsWith("+9596");
    }

    /** Whether an operator name (MessageBusiness.getOperatorFriendByJid) is the operator's own network. */
    public static boolean isViettel(String operator) {
        return "viettel".equals(operator);
    }

    /** The jid (the number as the chat addresses it) of a number in E.164 form: the number itself, digits and "+". */
    public String getNumberJidFromNumberE164(String numberE164) {
        return numberE164 == null ? null : numberE164.replaceAll("[^+0-9]", "");
    }
}
