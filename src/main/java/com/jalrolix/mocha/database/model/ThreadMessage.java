package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A chat thread (conversation) of the app's message database. Thread type 0 is a one-to-one chat,
 * type 1 a group.
 */
public class ThreadMessage implements Serializable {
    private int threadType;
    private String serverId;
    private String threadName;

    public int getThreadType() {
        return threadType;
    }

    public void setThreadType(int threadType) {
        this.threadType = threadType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
