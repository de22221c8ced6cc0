package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An account's details: its value groups, the packages and the services it subscribes to.
 */
public class SCAccountDetail implements Serializable {
    private ArrayList<SCAccountDataInfo> accountDataInfo = new ArrayList<>();
    private ArrayList<SCPackage> packageList = new ArrayList<>();
    private ArrayList<SCPackage> sevicesList = new ArrayList<>();

    public ArrayList<SCAccountDataInfo> getAccountDataInfo() {
        return accountDataInfo;
    }

    public ArrayList<SCPackage> getPackageList() {
        return packageList;
    }

    public ArrayList<SCPackage> getSevicesList() {
        return sevicesList;
    }
}
