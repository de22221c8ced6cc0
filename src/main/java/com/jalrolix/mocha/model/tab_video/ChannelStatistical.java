package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * A channel's statistics, as ChannelApi.getStatistical answers them (no screen in the build
 * reads them yet).
 */
public class ChannelStatistical implements Serializable {
}
