package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * What a self-care screen is opened with: its tab or mode (type) and, for some, the item shown
 * (for an account's page, that account).
 */
public class SCBundle implements Serializable {
    private final int type;
    private final Serializable data;

    public SCBundle(int type) {
        this(type, (Serializable) null);
    }

    public SCBundle(int type, Serializable data) {
        this.type = type;
        this.data = data;
    }

    public SCBundle(int type, SCSubListModel.OcsAccount account) {
        this(type, (Serializable) account);
    }

    public int getType() {
        return type;
    }

    public Serializable getData() {
        return data;
    }

    public SCSubListModel.OcsAccount getAccount() {
        return data instanceof SCSubListModel.OcsAccount ? (SCSubListModel.OcsAccount) data : null;
    }
}
