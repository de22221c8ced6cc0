package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.UserInfo;

/**
 * Taps in OnMedia's lists: a user, and the add-friend button of a suggested user.
 */
public interface OnMediaHolderListener {
    void onClickUser(UserInfo userInfo);

    void onClickSuggestFriend(UserInfo userInfo);
}
