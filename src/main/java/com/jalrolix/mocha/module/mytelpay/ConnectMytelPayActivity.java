package com.jalrolix.mocha.module.mytelpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * Links a mobile-money wallet (TYPE 0: open one, 1: link the account's, 2: link another number,
 * PHONE). The wallet's linking flow is not in this build: a plain placeholder names the screen and
 * the number.
 */
public class ConnectMytelPayActivity extends BaseSlidingFragmentActivity {

    public static Intent getCallingIntent(Context context, int type, String phoneNumber) {
        Intent intent = new Intent(context, ConnectMytelPayActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("PHONE", phoneNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("PHONE");
        TextView text = new TextView(this);
        text.setText(phone == null ? getString(R.string.sc_connect_wallet) : getString(R.string.sc_connect_wallet) + "\n" + phone);
        setContentView(text);
    }
}
