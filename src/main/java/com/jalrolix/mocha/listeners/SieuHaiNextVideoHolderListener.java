package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.onmedia.FeedContent;

/**
 * Taps on a suggested next video: the video to play next.
 */
public interface SieuHaiNextVideoHolderListener {
    void onClickNextVideo(FeedContent feedContent);
}
