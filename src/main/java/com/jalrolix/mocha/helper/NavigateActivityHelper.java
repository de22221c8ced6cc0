package com.jalrolix.mocha.helper;

import android.content.Intent;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.activity.SettingActivity;
import android.net.Uri;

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
     * Opens the SMS app with the message to the number filled in.
     */
    public static void openAppSMS(BaseSlidingFragmentActivity activity, String smsCodes, String smsCommand) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsCodes));
        intent.putExtra("sms_body", smsCommand);
        activity.startActivity(intent);
    }
}
