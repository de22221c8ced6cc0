package com.jalrolix.mocha.module.short_video.player;

/**
 * Named by the video API's requests that no screen in the build sends yet; it gains its members
 * with the screen that reads them.
 */
public class LogModel {
}
