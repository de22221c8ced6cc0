package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.contact.SocialFriendInfo;

/**
 * The buttons of a friend request: accept it or turn it down.
 */
public interface OnFriendRequestListener {
    void onClickAdd(SocialFriendInfo friendInfo);

    void onClickCancel(SocialFriendInfo friendInfo);
}
