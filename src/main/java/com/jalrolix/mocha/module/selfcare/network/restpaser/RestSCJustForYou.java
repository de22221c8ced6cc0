package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the self-care API carrying the packages picked for the member ("just for you").
 */
public class RestSCJustForYou implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private ArrayList<SCPackage> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SCPackage> getData() {
        return data;
    }
}
