package com.jalrolix.mocha.database.model;

/**
 * A contact's number: its jid (the number as the app addresses it), the name shown for it, the id of the
 * device contact that holds it (none for a section header of a list) and whether it uses the app.
 */
public class PhoneNumber {
    private String jidNumber;
    private String name;
    private String contactId;
    private boolean reeng;
    /** The contact's avatar stamp on the backend (lavatar), null without one. */
    private String lastChangeAvatar;

    public PhoneNumber(String jidNumber, String name) {
        this.jidNumber = jidNumber;
        this.name = name;
    }

    public String getJidNumber() {
        return jidNumber;
    }

    public String getName() {
        return name;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isReeng() {
        return reeng;
    }

    public void setReeng(boolean reeng) {
        this.reeng = reeng;
    }

    public String getLastChangeAvatar() {
        return lastChangeAvatar;
    }
}
