package com.jalrolix.mocha.helper;

/** The app's shared constants. */
public class Constants {
    /** Where a collapsing header stands: fully open, fully collapsed, or in between. */
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }
}
