package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * The signed-in account: its number (jid) and the token that signs its requests.
 */
public class ReengAccount implements Serializable {
    private String numberJid;
    private String token;
    private String name;

    public String getJidNumber() {
        return numberJid;
    }

    public String getToken() {
        return token;
    }

    public void setNumberJid(String numberJid) {
        this.numberJid = numberJid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
