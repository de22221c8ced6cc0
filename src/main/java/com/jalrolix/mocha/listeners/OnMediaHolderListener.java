package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/**
 * Taps in OnMedia's lists: a user, and the add-friend button of a suggested user; in the feed, a post's content,
 * its like and one of its images.
 */
public interface OnMediaHolderListener {
    void onClickUser(UserInfo userInfo);

    void onClickSuggestFriend(UserInfo userInfo);

    void onClickMediaItem(FeedModelOnMedia feed);

    void onClickLikeFeed(FeedModelOnMedia feed);

    void onClickImageItem(FeedModelOnMedia feed, int position);
}
