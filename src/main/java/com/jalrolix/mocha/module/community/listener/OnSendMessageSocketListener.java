package com.jalrolix.mocha.module.community.listener;

/**
 * The fate of one message sent on the community socket, on the main thread. The id is the
 * message's client id, which the server repeats as the "id" of the event it pushes for it.
 */
public interface OnSendMessageSocketListener {
    default void onIdMessage(String id) {
    }

    default void onPrepareSendMessage(String socketClientId) {
    }

    default void onSendMessageSuccess(String dest, String socketClientId) {
    }

    default void onSendMessageFailure(String dest, String socketClientId) {
    }
}
