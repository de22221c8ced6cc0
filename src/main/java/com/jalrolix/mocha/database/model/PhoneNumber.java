package com.jalrolix.mocha.database.model;

/** A contact's number: its jid (the number as the app addresses it) and the name shown for it. */
public class PhoneNumber {
    private String jidNumber;
    private String name;

    public PhoneNumber(String jidNumber, String name) {
        this.jidNumber = jidNumber;
        this.name = name;
    }

    public String getJidNumber() {
        return jidNumber;
    }

    public String getName() {
        return name;
    }
}
