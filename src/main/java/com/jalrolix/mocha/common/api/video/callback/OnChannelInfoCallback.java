/*
 * Receives one channel's details, an error message, or a completion signal from a channel info
 * request.
 */
package com.jalrolix.mocha.common.api.video.callback;

import com.jalrolix.mocha.model.tab_video.Channel;

public interface OnChannelInfoCallback {

    void onGetChannelInfoSuccess(Channel channelInfo);

    void onGetChannelInfoError(String msg);

    void onGetChannelInfoComplete();
}
