package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/**
 * Sharing voice minutes with another number. Its form is not in this build: a plain placeholder
 * names the screen.
 */
public class SCVoiceShareActivity extends BaseSlidingFragmentActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, SCVoiceShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.sc_voice_share);
        setContentView(text);
    }
}
