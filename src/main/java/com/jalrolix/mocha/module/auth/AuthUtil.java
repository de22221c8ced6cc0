/*
 * Static helpers that normalise phone numbers and keep one phone number in a private app file.
 * validatePhone parses the input with the app's shared libphonenumber utility and returns the
 * national form with a leading zero, or null when the number is invalid. The one-argument form
 * fixes the region to the one the login business returns for "MM". savePhoneToFile and
 * getNumberPhoneSaved build the same file path.
 */
package com.jalrolix.mocha.module.auth;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.PhoneNumberHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class AuthUtil {
    public static String validatePhone(String phoneNumber, String regionCode) {
        // Throws NullPointerException on a null number; surrounding spaces are removed before
        // parsing.
        phoneNumber = phoneNumber.trim();
        PhoneNumberUtil phoneUtil = ApplicationController.self().getPhoneUtil();
        Phonenumber.PhoneNumber phoneNumberProtocol = PhoneNumberHelper.getInstant().
                getPhoneNumberProtocol(phoneUtil, phoneNumber, regionCode);
        if (PhoneNumberHelper.getInstant().isValidPhoneNumber(phoneUtil, phoneNumberProtocol)) {
            // The national number drops the country code; for example, a national number of
            // 912345678 becomes "0912345678".
            return "0" + phoneNumberProtocol.getNationalNumber();
        }
        return null;
    }

    public static String validatePhone(String phone) {
        String regionCode = ApplicationController.self().getLoginBusiness().getRegionByRegionCode("MM").getRegionCode();
        return validatePhone(phone, regionCode);
    }

    public static void savePhoneToFile(String phone, Context context) throws IOException {
        File file = new File(context.getFilesDir() + "introduce.txt");

        if (!file.exists()) {
            file.createNewFile();
        }

        // FileWriter without append truncates the file, so only the most recently saved number is
        // kept.
        FileWriter fileWritter = new FileWriter(file);
        BufferedWriter bufferedWriter = new BufferedWriter(fileWritter);

        bufferedWriter.write(phone);
        bufferedWriter.close();
    }

    /**
     * Returns null if the file does not exist, an empty string if it is empty, and otherwise only
     * its first line.
     */
    public static String getNumberPhoneSaved(Context context) throws IOException {
        File file = new File(context.getFilesDir() + "introduce.txt");
        if (file.exists()) {
            String phone = "";
            BufferedReader bufferedReader = new BufferedReader(new FileReader(context.getFilesDir() + "introduce.txt"));
            try {
                String line = bufferedReader.readLine();
                if (line != null) {
                    phone += line;
                }
            } finally {
                bufferedReader.close();
            }
            return phone;
        }
        return null;
    }
}
