package com.jalrolix.mocha.module;

/**
 * Event posted on the EventBus when a dialog closes.
 */
public class CloseModel {
    private final boolean close;

    public CloseModel(boolean close) {
        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
