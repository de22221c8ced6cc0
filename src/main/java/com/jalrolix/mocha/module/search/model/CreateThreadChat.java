package com.jalrolix.mocha.module.search.model;

import java.io.Serializable;

/** "Chat with <number>": the key is a phone number that has no thread yet. */
public class CreateThreadChat implements Serializable {
    private String name;
    private String keySearchChat;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeySearchChat() {
        return keySearchChat;
    }

    public void setKeySearchChat(String keySearchChat) {
        this.keySearchChat = keySearchChat;
    }
}
