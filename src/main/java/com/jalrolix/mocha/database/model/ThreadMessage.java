/*
 * Holds one chat thread as a serializable record: its database id, its type, the server room or
 * solo number it talks to, display settings, state flags and the member numbers. Every member is a
 * plain getter and setter with no checks. ThreadDetailFragment reads id, name, solo number and
 * background, and hands allMessages the adapter's own list after each reading. That list is
 * transient, so a serialized copy of the thread comes back with it null.
 */
package com.jalrolix.mocha.database.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chat thread (conversation) of the app's message database. Thread type 0 is a one-to-one chat with
 * soloNumber, type 1 a group that the account may have joined: its room on the chat server is serverId, its
 * members' numbers phoneNumbers (this account's among them).
 */
public class ThreadMessage implements Serializable {
    /**
     * The database key of the thread; ThreadDetailFragment matches incoming messages against it
     * and reads the thread's messages by it.
     */
    private int id;
    private int threadType;
    private String serverId;
    private String soloNumber;
    private String background;
    private int hiddenThread;
    private boolean hasNewMessage;
    /**
     * Starts true, so a thread built here counts as joined until setJoined(false) is called.
     */
    private boolean joined = true;
    private boolean forceCalculatorAllMember;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThreadType() {
        return threadType;
    }

    public void setThreadType(int threadType) {
        this.threadType = threadType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSoloNumber() {
        return soloNumber;
    }

    public void setSoloNumber(String soloNumber) {
        this.soloNumber = soloNumber;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getHiddenThread() {
        return hiddenThread;
    }

    public void setHiddenThread(int hiddenThread) {
        this.hiddenThread = hiddenThread;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isForceCalculatorAllMember() {
        return forceCalculatorAllMember;
    }

    public void setForceCalculatorAllMember(boolean forceCalculatorAllMember) {
        this.forceCalculatorAllMember = forceCalculatorAllMember;
    }

    private String threadName;

    /**
     * ThreadDetailFragment titles its screen with this name and falls back to soloNumber when it
     * is null.
     */
    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    /** The thread's messages as its open screen shows them (not stored). */
    private transient CopyOnWriteArrayList<ReengMessage> allMessages;

    public CopyOnWriteArrayList<ReengMessage> getAllMessages() {
        return allMessages;
    }

    /**
     * The list is stored as given, not copied; ThreadDetailFragment passes its adapter's list, so
     * later changes to that list show here too.
     */
    public void setAllMessages(CopyOnWriteArrayList<ReengMessage> allMessages) {
        this.allMessages = allMessages;
    }

    /**
     * Starts as an empty list, so getPhoneNumbers returns non-null unless setPhoneNumbers(null)
     * was called; the setter keeps the caller's list object itself.
     */
    private ArrayList<String> phoneNumbers = new ArrayList<>();

    public ArrayList<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
