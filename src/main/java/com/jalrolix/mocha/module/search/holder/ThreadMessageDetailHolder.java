/*
 * Binds one search result row, either a ThreadMessage or a PhoneNumber, to a title and a
 * description, and sets the row's tap to hand a ThreadMessage to the listener. For a number, the
 * thread is found or created through the message business only when the row is tapped.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ThreadMessage;

/** A chat or a contact found: name and number; a tap opens the chat. */
public class ThreadMessageDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;
    private final SearchAllListener.OnAdapterClick listener;

    public ThreadMessageDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
        this.listener = listener;
    }

    @Override
    public void bindData(Object item, int position) {
        if (item instanceof ThreadMessage) {
            ThreadMessage thread = (ThreadMessage) item;
            tvTitle.setText(thread.getThreadName());
            tvDescription.setText(thread.getSoloNumber());
            // The click listener is set again on each bind, replacing the one left by the row's
            // previous item when the view is recycled.
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onClickContact(thread);
            });
        } else if (item instanceof PhoneNumber) {
            PhoneNumber number = (PhoneNumber) item;
            tvTitle.setText(number.getName());
            tvDescription.setText(number.getJidNumber());
            itemView.setOnClickListener(v -> {
                // Resolved only on tap, so binding a contact creates no thread; the number comes
                // from the captured item.
                if (listener != null) listener.onClickContact(ApplicationController.self().getMessageBusiness()
                        .findExistingOrCreateNewThread(number.getJidNumber()));
            });
        }
    }
}
