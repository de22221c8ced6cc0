/*
 * Finds the two text views once. On each bind it casts the item to CreateThreadChat, shows only
 * its name and wires a tap to the listener's onClickCreateChat.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;

/** "Chat with <number>" when the key is a number that has no chat yet. */
public class CreateThreadChatHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;
    private final SearchAllListener.OnAdapterClick listener;

    public CreateThreadChatHolder(View view, SearchAllListener.OnAdapterClick listener) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
        this.listener = listener;
    }

    @Override
    public void bindData(Object item, int position) {
        CreateThreadChat chat = (CreateThreadChat) item;
        tvTitle.setText(chat.getName());
        // The description line is always hidden for this row.
        tvDescription.setVisibility(View.GONE);
        // The click listener is set again on every bind, so a recycled row taps the chat it now
        // shows.
        itemView.setOnClickListener(v -> {
            // A listener that is null or is not an OnClickChat makes the tap do nothing.
            if (listener instanceof SearchAllListener.OnClickChat) ((SearchAllListener.OnClickChat) listener).onClickCreateChat(chat);
        });
    }
}
