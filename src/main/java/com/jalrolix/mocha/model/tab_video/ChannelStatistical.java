package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * A channel's statistics, as the channel API's getStatistical hands them; it gains its members
 * with the screen that reads them.
 */
public class ChannelStatistical implements Serializable {
}
