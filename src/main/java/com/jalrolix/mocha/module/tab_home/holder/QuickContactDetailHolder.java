/*
 * Shows one recent chat thread by name in the home quick-contact row, and opens that thread
 * through the listener when tapped.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeContact;

/** A quick contact: the thread's name; a tap opens the thread. */
public class QuickContactDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private HomeContact data;

    public QuickContactDetailHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        itemView.setOnClickListener(v -> {
            // data stays null until bindData runs, so a tap on an unbound row is dropped.
            if (listener != null && data != null) listener.onClickContact(data.getThreadMessage());
        });
    }

    @Override
    public void bindData(Object item, int position) {
        data = (HomeContact) item;
        // Assumes the contact carries a thread; a tap passes that same ThreadMessage on.
        tvTitle.setText(data.getThreadMessage().getThreadName());
    }
}
