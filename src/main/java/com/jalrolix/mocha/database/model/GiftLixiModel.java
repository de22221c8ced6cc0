package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/** A money gift sent in a thread: its amount. */
public class GiftLixiModel implements Serializable {
    private final long amount;

    public GiftLixiModel(long amount) {
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }
}
