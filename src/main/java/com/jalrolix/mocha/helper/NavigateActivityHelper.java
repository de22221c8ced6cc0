package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Opens the app's screens and the device's apps.
 */
public class NavigateActivityHelper {

    /**
     * The device's SMS app, with a message to the given number(s) (";"-separated) ready to send.
     */
    public static void openAppSMS(BaseSlidingFragmentActivity activity, String smsCodes, String smsCommand) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsCodes));
        intent.putExtra("sms_body", smsCommand);
        activity.startActivity(intent);
    }
}
