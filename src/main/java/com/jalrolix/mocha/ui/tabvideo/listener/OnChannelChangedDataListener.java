package com.jalrolix.mocha.ui.tabvideo.listener;

import com.jalrolix.mocha.model.tab_video.Channel;

/**
 * Told when a channel is made, edited, or subscribed to or left (ListenerUtils hands these on).
 */
public interface OnChannelChangedDataListener {
    void onChannelCreate(Channel channel);

    void onChannelUpdate(Channel channel);

    void onChannelSubscribeChanged(Channel channel);
}
