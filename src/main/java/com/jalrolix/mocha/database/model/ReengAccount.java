package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * The signed-in account: its number (jid) and the token that signs its requests.
 */
public class ReengAccount implements Serializable {
    private String numberJid;
    private String token;

    public String getJidNumber() {
        return numberJid;
    }

    public String getToken() {
        return token;
    }
}
