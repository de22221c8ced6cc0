/*
 * Builds a plain text screen for one message. It scans every message of the intent's thread for
 * the one whose id matches, writes that message's sender and content, then adds a last line from
 * the intent's status extra.
 */
package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengMessage;

/** A message's details: its text, its sender and its delivery state ("ab_status"). */
public class MessageDetailActivity extends BaseSlidingFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids fall back to -1 when the extra is missing.
        int threadId = getIntent().getIntExtra("thread_id", -1);
        int id = getIntent().getIntExtra("id", -1);
        StringBuilder text = new StringBuilder();
        for (ReengMessage message : ((ApplicationController) getApplication()).getMessageBusiness().getMessagesOfThread(threadId)) {
            // With no match, only the newline and the status are shown. Every message with the
            // same id is appended.
            if (message.getId() == id) text.append(message.getSender()).append("\n").append(message.getContent());
        }
        text.append("\n").append(getIntent().getStringExtra("ab_status"));
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
