package com.jalrolix.mocha.module.community.listener;

/**
 * Events of a community socket (SocketBusiness), on the main thread. url is the socket's domain.
 */
public interface OnSocketListener {
    default void onOpenedSocket(String url) {
    }

    default void onErrorSocket(String url, Throwable exception) {
    }

    default void onClosedSocket(String url) {
    }

    default void onSubscribeTopicSuccess(String url, String topicId) {
    }

    default void onSubscribeTopicFailure(String url, String topicId) {
    }

    /**
     * A message pushed on a subscribed topic; payload is its JSON text.
     */
    default void onReceivedMessage(String url, String topicId, String payload) {
    }
}
