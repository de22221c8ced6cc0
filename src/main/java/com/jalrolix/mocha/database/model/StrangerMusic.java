package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A stranger-music room: the song its poster shares and the room's state (5: waiting for a listener). */
public class StrangerMusic implements Serializable {
    private String posterJid;
    private int state;

    public int getState() {
        return state;
    }

    public String getPosterJid() {
        return posterJid;
    }

    public void setPosterJid(String posterJid) {
        this.posterJid = posterJid;
    }
}
