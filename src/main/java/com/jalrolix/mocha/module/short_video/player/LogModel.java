package com.jalrolix.mocha.module.short_video.player;

/**
 * One viewing of a short video as the player saw it: its state ("START" when it began), an
 * error's description, and whether 5, 15 and 30 seconds were watched.
 */
public class LogModel {
    private String state;
    private String errorDesc;
    private boolean isLog5;
    private boolean isLog15;
    private boolean isLog30;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public boolean isLog5() {
        return isLog5;
    }

    public boolean isLog15() {
        return isLog15;
    }

    public boolean isLog30() {
        return isLog30;
    }

    /** Marks the seconds watched so far. */
    public void setWatched(long seconds) {
        isLog5 = seconds >= 5;
        isLog15 = seconds >= 15;
        isLog30 = seconds >= 30;
    }
}
