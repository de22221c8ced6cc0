package com.jalrolix.mocha.common.utils;

import com.jalrolix.mocha.model.tab_video.Channel;

/**
 * The application's video helpers (ApplicationComponent.providesUtils): the signed-in user's own
 * channel (none until the user opens one).
 */
public class Utils {
    private Channel channelInfo;

    public Channel getChannelInfo() {
        return channelInfo;
    }
}
