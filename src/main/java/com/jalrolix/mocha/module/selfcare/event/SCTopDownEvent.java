package com.jalrolix.mocha.module.selfcare.event;

/**
 * Posted when a package list is scrolled to its bottom (true) or back to its top (false).
 */
public class SCTopDownEvent {
    private final boolean isBottom;

    public SCTopDownEvent(boolean isBottom) {
        this.isBottom = isBottom;
    }
}
