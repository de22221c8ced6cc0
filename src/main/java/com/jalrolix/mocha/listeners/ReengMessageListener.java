package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

/** Hears of the chat's messages: those that come in, those this account sends, and their sending. */
public interface ReengMessageListener {
    void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage);

    void notifyNewOutgoingMessage();

    void notifyMessageSentSuccessfully(int id);

    void onRefreshMessage(int threadId);

    // Changes of the chat's rooms and messages that a screen may show; each defaults to nothing.
    default void onDissolveGroup(ThreadMessage entry) {
    }

    default void onUpdateStateRoom() {
    }

    default void onUpdateStateTyping(String remoteNumber, ThreadMessage threadMessage) {
    }

    default void onUpdateStateAcceptStranger(String remoteNumber) {
    }

    default void onUpdateMediaDetail(com.jalrolix.mocha.database.model.MediaModel entry, int positionChanged) {
    }

    default void onChangeSettingTimedMessage(int oldThread) {
    }

    default void onTickTimedMessage(int oldThread) {
    }

    default void onSendMessagesError(java.util.List<ReengMessage> sendingMessages) {
    }

    default void onBannerDeepLinkUpdate(ReengMessage message, ThreadMessage messageThread) {
    }

    default void onNonReengResponse(int idPacket, ReengMessage msg, boolean isDissmissesDialog, String errorMsg) {
    }

    default void onGSMSendMessageError(ReengMessage msg, com.jalrolix.mocha.network.xmpp.XMPPResponseCode responseCode) {
    }
}
