package com.jalrolix.mocha.module.selfcare.event;

/**
 * Posted when points were exchanged for a telecom pack, so that screens showing the points reload.
 */
public class SCExchangeEvent {
    private final boolean success;

    public SCExchangeEvent(boolean success) {
        this.success = success;
    }
}
