package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/**
 * A screen that shows OnMedia feeds: told when the feeds change (a like, comment or share came back) and
 * when the user posted one.
 */
public interface FeedOnMediaListener {
    void notifyFeedOnMedia(boolean isNewFeed, boolean isDrawCurrent);

    void onPostFeed(FeedModelOnMedia feedModelOnMedia);
}
