package com.jalrolix.mocha.database.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Messages handed to a chat thread to be sent there when it opens (a share from another screen). */
public class ReengMessageWrapper implements Serializable {
    private final ArrayList<ReengMessage> messages;

    public ReengMessageWrapper(ArrayList<ReengMessage> messages) {
        this.messages = messages;
    }

    public ArrayList<ReengMessage> getMessages() {
        return messages;
    }
}
