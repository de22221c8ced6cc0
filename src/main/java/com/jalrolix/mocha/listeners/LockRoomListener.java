package com.jalrolix.mocha.listeners;

/** Hears that the chat server blocked this account for sending too much (a room lock, or spam to strangers). */
public interface LockRoomListener {
    void notifyLockRoom(int resetCount, int setBlock, long blockTime);

    void notifySpamStranger(int code, String response);
}
