/*
 * Receives the outcome of a channel list request through success, error and completion methods.
 */
package com.jalrolix.mocha.common.api.video.callback;

import com.jalrolix.mocha.model.tab_video.Channel;

import java.util.ArrayList;

public interface OnChannelCallback {

    void onGetChannelsSuccess(ArrayList<Channel> listChannel);

    void onGetChannelsError(String msg);

    void onGetChannelsComplete();
}
