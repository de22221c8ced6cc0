package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

/** Hears of the chat's messages: those that come in, those this account sends, and their sending. */
public interface ReengMessageListener {
    void notifyNewIncomingMessage(ReengMessage reengMessage, ThreadMessage threadMessage);

    void notifyNewOutgoingMessage();

    void notifyMessageSentSuccessfully(int id);

    void onRefreshMessage(int threadId);
}
