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

    // ---- community: a number met outside the contacts, and a number in a contact picker ----
    private String nickName;
    private String rankCode;
    private Integer gender;
    private boolean checked;
    private boolean disable;

    public void setJidNumber(String jidNumber) {
        this.jidNumber = jidNumber;
    }

    /** The name the number's own profile gives, else the contact's name. */
    public String getNickName() {
        return nickName != null ? nickName : name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** The avatar's last-change stamp (lavatar). */
    public String getLAvatar() {
        return lastChangeAvatar;
    }

    public void setLAvatar(String lAvatar) {
        this.lastChangeAvatar = lAvatar;
    }

    public String getRankCode() {
        return rankCode;
    }

    public void setRankCode(String rankCode) {
        this.rankCode = rankCode;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /** The device contact holding the number (as a contact screen opens it). */
    public String getId() {
        return contactId;
    }

    /** Ticked in a contact picker. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Shown in a contact picker but not choosable (already a member). */
    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /** A number of the operator's own network. */
    public boolean isViettel() {
        return com.jalrolix.mocha.helper.PhoneNumberHelper.getInstant().isViettelNumber(jidNumber);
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
