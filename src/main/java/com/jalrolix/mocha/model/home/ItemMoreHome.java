/*
 * Model for one app entry, filled either from JSON by Gson or locally through the constructors
 * with a function code, a title, a drawable id and an image URL. Gson maps the JSON keys name, id,
 * iconUrl, deepLink, canEdit, new and maintain onto fields, and matches unannotated fields by
 * their own names. The isEdit, isHome and editIcon flags start false. They change only through
 * setters, or, for isHome, through the five-argument constructor.
 */
package com.jalrolix.mocha.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemMoreHome implements Serializable {
    private int function;
    /**
     * The JSON key "name" fills title, so a payload {"name":"Music"} makes getTitle() return
     * "Music".
     */
    @SerializedName("name")
    private String title;
    private int resId;
    private String imgUrl;
    @SerializedName("id")
    private String id;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("deepLink")
    private String deepLink;
    /**
     * Starts true, and Gson builds items through the no-argument constructor, so an item whose
     * JSON omits canEdit stays editable; only an explicit false turns editing off.
     */
    @SerializedName("canEdit")
    private boolean canEdit = true;
    /**
     * The JSON key "new" is a Java keyword, so the field is named isNew and is read and written
     * through isNew() and setNew().
     */
    @SerializedName("new")
    private boolean isNew;
    @SerializedName("maintain")
    private boolean maintain;
    private boolean isEdit = false;
    private boolean isHome = false;
    private boolean editIcon = false;

    public ItemMoreHome(int function, String title, int resId, String imgUrl) {
        this.function = function;
        this.title = title;
        this.resId = resId;
        this.imgUrl = imgUrl;
    }

    /**
     * Same as the four-argument constructor but also sets isHome; every other constructor leaves
     * isHome false.
     */
    public ItemMoreHome(int function, String title, int resId, String imgUrl, boolean isHome) {
        this.function = function;
        this.title = title;
        this.resId = resId;
        this.imgUrl = imgUrl;
        this.isHome = isHome;
    }


    /**
     * Sets only the function code; title, the URLs and resId keep their defaults of null or 0.
     */
    public ItemMoreHome(int function) {
        this.function = function;
    }

    public ItemMoreHome() {
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public boolean isEditIcon() {
        return editIcon;
    }

    public void setEditIcon(boolean editIcon) {
        this.editIcon = editIcon;
    }

    public boolean isMaintain() {
        return maintain;
    }

    public void setMaintain(boolean maintain) {
        this.maintain = maintain;
    }

    private boolean updateHomeApp;

    /** The home apps changed with this item (a reorder or pin): the home tab reloads them. */
    public boolean isUpdateHomeApp() {
        return updateHomeApp;
    }
}
