package com.jalrolix.mocha.module.mytelpay;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Links a mobile-money wallet (TYPE 0: open one, 1: link the account's, 2: link another number,
 * PHONE). The wallet's linking flow is not in this build: the screen opens empty.
 */
public class ConnectMytelPayActivity extends BaseSlidingFragmentActivity {

    public static Intent getCallingIntent(Context context, int type, String phoneNumber) {
        Intent intent = new Intent(context, ConnectMytelPayActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("PHONE", phoneNumber);
        return intent;
    }
}
