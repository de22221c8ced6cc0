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
    /** The stamp of the account's current avatar on the backend (lavatar). */
    private String lastChangeAvatar;
    /** The backend's check value of the avatar, sent with its address. */
    private String avatarVerify;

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

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getLastChangeAvatar() {
        return lastChangeAvatar;
    }

    public void setLastChangeAvatar(String lastChangeAvatar) {
        this.lastChangeAvatar = lastChangeAvatar;
    }

    public String getAvatarVerify() {
        return avatarVerify;
    }

    /**
     * The account's e-mail addresses: the given one, if any, as a one-entry array.
     */
    public JSONArray getEmailJsonArray(String email) {
        JSONArray array = new JSONArray();
        if (email != null && !email.isEmpty()) array.put(email);
        return array;
    }

    private String bioMetricToken;


    public void setBioMetricToken(String bioMetricToken) {
        this.bioMetricToken = bioMetricToken;
    }

    public String getBioMetricToken() {
        return bioMetricToken;
    }
}
