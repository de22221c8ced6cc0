package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/** What a self-care screen is opened with: a type and, for an account's page, that account. */
public class SCBundle implements Serializable {
    private final int type;
    private SCSubListModel.OcsAccount account;

    public SCBundle(int type) {
        this.type = type;
    }

    public SCBundle(int type, SCSubListModel.OcsAccount account) {
        this.type = type;
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public SCSubListModel.OcsAccount getAccount() {
        return account;
    }

    private final Serializable data;

    public SCBundle(int type, Serializable data) {
        this.type = type;
        this.data = data;
    }

    public Serializable getData() {
        return data;
    }
}
