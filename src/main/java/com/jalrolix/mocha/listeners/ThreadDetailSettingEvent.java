/*
 * Event object carrying a thread id, a message and, for block changes, a block flag. The type
 * field says which of the four TYPE constants applies. idThread and reengMessage are fixed once a
 * constructor sets them, while type and stateBlock can also be changed through setters.
 */
package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.ReengMessage;

public class ThreadDetailSettingEvent {
    public static final int TYPE_ENCRYPT = 1;
    public static final int TYPE_BLOCK = 2;
    public static final int TYPE_REPORT = 3;
    public static final int TYPE_BLOCK_SWITCH = 4;
    private int type;
    private int idThread;
    private ReengMessage reengMessage;
    private boolean stateBlock;//true: block; false: unblock

    /**
     * With no arguments, idThread is -1 and type stays 0, which matches none of the TYPE constants
     * until setType is called.
     */
    public ThreadDetailSettingEvent() {
        idThread = -1;
    }

    /**
     * Leaves type at 0 as well; only the three-argument constructor sets type directly.
     */
    public ThreadDetailSettingEvent(int idThread, ReengMessage reengMessage) {
        this.idThread = idThread;
        this.reengMessage = reengMessage;
    }

    public ThreadDetailSettingEvent(int type, int idThread, ReengMessage reengMessage) {
        this.type = type;
        this.idThread = idThread;
        this.reengMessage = reengMessage;
    }

    public int getIdThread() {
        return idThread;
    }

    public ReengMessage getReengMessage() {
        return reengMessage;
    }

    public boolean isStateBlock() {
        return stateBlock;
    }

    public void setStateBlock(boolean stateBlock) {
        this.stateBlock = stateBlock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
