/*
 * Holds the found mobile packages, replaceable through setData, and takes one suggestion row when
 * the list has items.
 */
package com.jalrolix.mocha.module.search.model;

import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

/** The mobile packages found. */
public class PackageProvisional extends Provisional {
    private ArrayList<SCPackage> data;

    public PackageProvisional(ArrayList<SCPackage> data) {
        this.data = data;
    }

    public ArrayList<SCPackage> getData() {
        return data;
    }

    public void setData(ArrayList<SCPackage> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        // Null and empty both give 0, so the box takes no row.
        return data == null || data.isEmpty() ? 0 : 1;
    }
}
