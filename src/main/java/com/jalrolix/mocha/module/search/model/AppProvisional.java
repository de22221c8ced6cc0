/*
 * Holds the matched app features and counts as one suggestion row when the list has any item, none
 * when it is null or empty.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.model.home.ItemMoreHome;

import java.util.ArrayList;

/** The app's features (home icons) whose name matched. */
public class AppProvisional extends Provisional {
    private ArrayList<ItemMoreHome> data;

    public AppProvisional(ArrayList<ItemMoreHome> data) {
        this.data = data;
    }

    public ArrayList<ItemMoreHome> getData() {
        return data;
    }

    public void setData(ArrayList<ItemMoreHome> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        // One row for the whole box, whatever its length: 5 items still give 1.
        return data == null || data.isEmpty() ? 0 : 1;
    }
}
