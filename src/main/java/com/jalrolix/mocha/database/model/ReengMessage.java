package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A message of a chat thread.
 */
public class ReengMessage implements Serializable {
    private String content;
    private long time;
    private String sender;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getSender() {
        return sender;
    }
}
