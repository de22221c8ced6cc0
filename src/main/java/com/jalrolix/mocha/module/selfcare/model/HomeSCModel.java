package com.jalrolix.mocha.module.selfcare.model;

import com.jalrolix.mocha.module.tab_home.model.HomeModel;

import java.util.ArrayList;

/**
 * One row of the self-care home: its type picks the row's view, its index its place, and it
 * carries the row's packages, banners or service tiles.
 */
public class HomeSCModel extends HomeModel {
    public ArrayList<SCPackage> scPackages;
    public ArrayList<SCBanner> banners;
    public ArrayList<ItemServiceSelfCare> itemServiceSelfCares;
}
