package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A receipt of a sent message: who (sender, a number, or number@domain in some threads) got it or
 * saw it, when, and which (status 3: delivered, otherwise seen).
 */
public class EventMessage implements Serializable {
    private String sender;
    private int status;
    private long time;

    public String getSender() {
        return sender;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }
}
