package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A channel's video of a home box: opens as a video. */
public class ChannelVideoHolder extends ContentDetailHolder {
    public ChannelVideoHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        listener.onClickVideoItem(item);
    }
}
