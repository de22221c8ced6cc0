package com.jalrolix.mocha.listeners;

import android.view.View;

import com.jalrolix.mocha.database.model.ReengMessage;

/**
 * What a message row of a chat list (ThreadDetailAdapter and its holders) reports about its message.
 */
public interface BaseMessageInteractionListener {

    /** A tap on a recognised piece of a message's text: content is the piece, type what it is (3 link, 4 app link, 5 number). */
    interface OnClickSmartTextListener {
        void OnClickSmartText(String content, int type);
    }

    default void textContentClickCallBack(ReengMessage message) {
    }

    default void longClickBgrCallback(ReengMessage message, View view) {
    }

    default void retryClickCallBack(ReengMessage message) {
    }

    default void imageContentClickCallBack(ReengMessage message) {
    }

    default void fileContentClickCallBack(ReengMessage message, boolean isClickDownload) {
    }

    default void shareContactClickCallBack(ReengMessage message) {
    }

    default void shareLocationClickCallBack(ReengMessage message) {
    }

    default void voicemailContentClickCallBack(ReengMessage message) {
    }

    default void onTryPlayMusicClick(ReengMessage message) {
    }

    default void onFriendAvatarClick(String friendJid, String friendName) {
    }

    default void onMyAvatarClick() {
    }
}
