package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * Sharing voice minutes with another number. Its form is not in this build: the screen opens empty.
 */
public class SCVoiceShareActivity extends BaseSlidingFragmentActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, SCVoiceShareActivity.class));
    }
}
