package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A chat thread (conversation) of the app's message database.
 */
public class ThreadMessage implements Serializable {
    private String serverId;
    private String threadName;

    public String getServerId() {
        return serverId;
    }

    public String getThreadName() {
        return threadName;
    }
}
