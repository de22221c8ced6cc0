/*
 * Gson-mapped category group holding a category id, a category name and its list of ItemMoreHome
 * apps, with JSON keys matching the field names through SerializedName. Because a no-argument
 * constructor exists, Gson keeps the empty apps list when the JSON has no apps key. The list
 * constructor and setApps store the given reference in its place.
 */
package com.jalrolix.mocha.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupItemEdit implements Serializable {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("apps")
    private ArrayList<ItemMoreHome> apps = new ArrayList<>();

    public GroupItemEdit(ArrayList<ItemMoreHome> apps) {
        this.apps = apps;
    }

    public GroupItemEdit() {
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<ItemMoreHome> getApps() {
        return apps;
    }

    public void setApps(ArrayList<ItemMoreHome> apps) {
        this.apps = apps;
    }
}
