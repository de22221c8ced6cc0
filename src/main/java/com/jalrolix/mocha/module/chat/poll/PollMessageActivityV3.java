package com.jalrolix.mocha.module.chat.poll;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;

/** A group's polls: the chat server here keeps no polls, so there are none to show. */
public class PollMessageActivityV3 extends BaseSlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.chat_group_not_available);
        setContentView(text);
    }
}
