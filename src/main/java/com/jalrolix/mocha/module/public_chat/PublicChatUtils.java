package com.jalrolix.mocha.module.public_chat;

import android.text.TextUtils;

import com.jalrolix.mocha.app.R;

/**
 * Helpers of the public chat's lines.
 */
public class PublicChatUtils {

    /**
     * The badge shown before a sender with a loyalty rank; 0 (none) without one.
     */
    public static int getResByRank(String rankCode) {
        return TextUtils.isEmpty(rankCode) ? 0 : R.drawable.ic_rank_public_chat;
    }
}
