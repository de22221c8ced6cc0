package com.jalrolix.mocha.module.livestream_ringme.model;

/**
 * Named by the video API's requests that no screen in the build sends yet; it gains its members
 * with the screen that reads them.
 */
public class VideoLiveModel {
}
