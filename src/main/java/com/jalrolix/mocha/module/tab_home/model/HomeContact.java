package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.database.model.ThreadMessage;

/**
 * A quick contact of the home tab: the chat thread it opens.
 */
public class HomeContact {
    private final ThreadMessage threadMessage;

    public HomeContact(ThreadMessage threadMessage) {
        this.threadMessage = threadMessage;
    }

    public ThreadMessage getThreadMessage() {
        return threadMessage;
    }
}
