package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;

/**
 * Sending a money gift into a thread: it goes through the payment wallet, which this build does not reach, so the
 * screen says so and sends nothing.
 */
public class GiftLixiActivity extends BaseSlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.chat_gift_unavailable);
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
