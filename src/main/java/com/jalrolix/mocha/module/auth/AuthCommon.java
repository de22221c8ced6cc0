package com.jalrolix.mocha.module.auth;

public interface AuthCommon {
    int PASSWORD_LENGTH_REQUIRE = 6; // length of password should >= 6 character

    int TIME_REQUEST_OTP_AGAIN = 60000; //time for user can request OTP after a minute // millisecond unit

    String COUNTRY_CODE_KEY = "region_code_key";

    String PASS_KEY_SHARE_PREFERENCE = "phone_key_share_preference";
    String PHONE_SAVED_KEY = "phone_save_key";
    String REMEMBER_KEY_SHARE_PREFERENCE = "phone_key_share_preference";

    String PHONE_NUMBER_KEY = "phone_number_key";
}
