/*
 * Gson-mapped zone group, shaped like GroupItemEdit but keyed by zoneCode and zoneName instead of
 * category id and name. The apps list starts empty, and Gson keeps it empty when the JSON has no
 * apps key. The list constructor and setApps store the given reference in its place.
 */
package com.jalrolix.mocha.model.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupItemHome implements Serializable {
    @SerializedName("zoneCode")
    private String zoneCode;
    @SerializedName("zoneName")
    private String zoneName;
    @SerializedName("apps")
    private ArrayList<ItemMoreHome> apps = new ArrayList<>();

    public GroupItemHome(ArrayList<ItemMoreHome> apps) {
        this.apps = apps;
    }

    public GroupItemHome() {
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public ArrayList<ItemMoreHome> getApps() {
        return apps;
    }

    public void setApps(ArrayList<ItemMoreHome> apps) {
        this.apps = apps;
    }
}
