package com.jalrolix.mocha.model.tab_video;

/**
 * Named by the video API's requests that no screen in the build sends yet; it gains its members
 * with the screen that reads them.
 */
public class VideoRevenue {
}
