package com.jalrolix.mocha.database.model;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * The signed-in account: its number (jid) and the token that signs its requests.
 */
public class ReengAccount implements Serializable {
    private String numberJid;
    private String token;
    private String name;
    private String regionCode;
    private boolean active;
    private int gender;
    private String avatarPath;

    public String getJidNumber() {
        return numberJid;
    }

    public String getToken() {
        return token;
    }

    public void setNumberJid(String numberJid) {
        this.numberJid = numberJid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    /**
     * The account's e-mail addresses: the given one, if any, as a one-entry array.
     */
    public JSONArray getEmailJsonArray(String email) {
        JSONArray array = new JSONArray();
        if (email != null && !email.isEmpty()) array.put(email);
        return array;
    }

    private String lastChangeAvatar;

    /** The stamp of the user's last avatar change (empty when none was set). */
    public String getLastChangeAvatar() {
        return lastChangeAvatar;
    }

    private String bioMetricToken;

    public void setBioMetricToken(String bioMetricToken) {
        this.bioMetricToken = bioMetricToken;
    }

    public String getBioMetricToken() {
        return bioMetricToken;
    }

    /** The backend's check value of the avatar, sent with its address. */
    private String avatarVerify;

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setLastChangeAvatar(String lastChangeAvatar) {
        this.lastChangeAvatar = lastChangeAvatar;
    }

    public String getAvatarVerify() {
        return avatarVerify;
    }

    /** The birthday: ms since 1970 as text, and as shown (dd/MM/yyyy). */
    private String birthday;
    private String birthdayString;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayString(String birthdayString) {
        this.birthdayString = birthdayString;
    }

    /** The birthday in ms, 0 when none is set. */
    public long getBirthdayLong() {
        try {
            return birthday == null ? 0 : Long.parseLong(birthday);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 1 male, 0 female. */
    public void setGender(int gender) {
        this.gender = gender;
    }
}
