package com.jalrolix.mocha.module.community.listener;

import com.jalrolix.mocha.module.community.model.UserModel;

/**
 * A tap on a member's row.
 */
public interface OnClickMemberListener {
    void onClickMember(UserModel member);
}
