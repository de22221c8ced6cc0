/*
 * Finds the title and description views once when the row is created. On each bind it casts the
 * item to Channel and writes the channel's name and a follower line; any other item type throws
 * ClassCastException.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.model.tab_video.Channel;

/** A channel found: its name and followers. */
public class ChannelVideoDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;

    public ChannelVideoDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener, int screenType) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Object item, int position) {
        Channel channel = (Channel) item;
        tvTitle.setText(channel.getChannelName());
        // The search_followers string is formatted with getNumfollow. This row sets no click
        // listener.
        tvDescription.setText(itemView.getResources().getString(R.string.search_followers, channel.getNumfollow()));
    }
}
