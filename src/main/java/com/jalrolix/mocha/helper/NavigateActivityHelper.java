package com.jalrolix.mocha.helper;

import android.content.Intent;
import android.net.Uri;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Opens the app's screens.
 */
public class NavigateActivityHelper {

    /**
     * Opens the SMS app with the message to the number filled in.
     */
    public static void openAppSMS(BaseSlidingFragmentActivity activity, String smsCodes, String smsCommand) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsCodes));
        intent.putExtra("sms_body", smsCommand);
        activity.startActivity(intent);
    }
}
