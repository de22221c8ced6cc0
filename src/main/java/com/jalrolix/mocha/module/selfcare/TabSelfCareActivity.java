package com.jalrolix.mocha.module.selfcare;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The self-care screens by TYPE (4: top up, 13: loyalty, ...). No first-commit file holds this
 * host: a plain placeholder that shows what it was opened with.
 */
public class TabSelfCareActivity extends BaseSlidingFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Self-care " + getIntent().getIntExtra("TYPE", 0));
        setContentView(text);
    }
}
