package com.jalrolix.mocha.listeners;

public interface ThreadListChangeListener {
    /*
    khi message mới chuyển đến luồng
    hoặc có sự thay đổi trong list message
     */
    default void onThreadsChanged() {}

    /**
     * Defaults to a no-op, like onThreadsChanged.
     */
    default void onLoadMessageDone() {}
}
