/*
 * Handles the reload button's broadcast from the balance notification by fetching the balance
 * again through PermanentHelper, which then redraws the notification or falls back.
 */
package com.jalrolix.mocha.helper.workmanager.permanent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PermanentDataReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(PermanentHelper.PERMANENT_BROADCAST_DATA)) {
            Log.e("PermanentDataReceiver", "onReceive: 1213123");
            PermanentHelper.getInstance(context).getBalance();
        }
    }
}
