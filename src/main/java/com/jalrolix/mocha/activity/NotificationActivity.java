package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;

/**
 * The notifications screen. The first commit does not hold it: a plain placeholder.
 */
public class NotificationActivity extends BaseSlidingFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.title_notification);
        setContentView(text);
    }
}
