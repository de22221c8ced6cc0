package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * A contact's number: its jid (the number as the app addresses it), the name shown for it, the id of the
 * device contact that holds it (none for a section header of a list) and whether it uses the app.
 */
public class PhoneNumber implements Serializable {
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

    /** For a section header of a contact list: which section (its title style and action); 0 for a contact. */
    private int sectionType;

    public int getSectionType() {
        return sectionType;
    }

    /** The contact's status line (its user's status in the app), null without one. */
    private String status;

    public String getStatus() {
        return status;
    }

    /** The id of the device contact that holds the number, as a number; -1 without one. */
    public int getIdInt() {
        try {
            return Integer.parseInt(contactId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
