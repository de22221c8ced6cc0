package com.jalrolix.mocha.module.selfcare.event;

/**
 * Posted when the account's scratch-card claims changed (e.g. "create" after a claim is sent).
 */
public class SCScratchCardEvent {
    private final String action;

    public SCScratchCardEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
