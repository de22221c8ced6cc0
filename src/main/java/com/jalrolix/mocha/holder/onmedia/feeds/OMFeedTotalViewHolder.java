package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/** A summary row of the feed: its text only (the item's name), no header or counts. */
public class OMFeedTotalViewHolder extends OMFeedBaseViewHolder {
    private final TextView mTvwTotal;

    public OMFeedTotalViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
        mTvwTotal = itemView.findViewById(R.id.feed_total_text);
    }

    @Override
    public void setElement(Object obj) {
        mTvwTotal.setText(((FeedModelOnMedia) obj).getFeedContent().getItemName());
    }
}
