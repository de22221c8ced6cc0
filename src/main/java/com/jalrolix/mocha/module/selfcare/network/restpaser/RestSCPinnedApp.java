package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.model.home.ItemMoreHome;

import java.io.Serializable;
import java.util.ArrayList;

/** The apps the user pinned on the home tab. */
public class RestSCPinnedApp implements Serializable {
    private ArrayList<ItemMoreHome> data;

    public ArrayList<ItemMoreHome> getData() {
        return data;
    }
}
