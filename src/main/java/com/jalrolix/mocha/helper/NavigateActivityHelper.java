package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.SettingActivity;

/**
 * Opens the app's screens.
 */
public class NavigateActivityHelper {

    public static void navigateToSettingActivity(BaseSlidingFragmentActivity activity, int type) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(SettingActivity.EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * The device's SMS app, with a message to the given number(s) (";"-separated) ready to send.
     */
    public static void openAppSMS(BaseSlidingFragmentActivity activity, String smsCodes, String smsCommand) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsCodes));
        intent.putExtra("sms_body", smsCommand);
        activity.startActivity(intent);
    }
}
