package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.contact.SocialFriendInfo;

/**
 * Taps in a contact list: the action of a section header ("view all", "sync"); on a user's row (a friend request
 * or a user, SocialFriendInfo or UserInfo) its avatar or its row, and a friend request's refuse and accept.
 */
public interface ContactsHolderCallBack {
    void onSectionClick(PhoneNumber section);

    void onAvatarClick(Object entry);

    void onItemClick(Object entry);

    void onSocialCancel(SocialFriendInfo entry);

    void onActionLabel(SocialFriendInfo entry);
}
