package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A message of a chat thread.
 */
public class ReengMessage implements Serializable {
    private String sender;
    private String content;
    private long time;
    private String imageUrl;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
