/*
 * Carries the banner list of the home slider. The list may be null, and SlideBannerHolder binds a
 * null list as no banners.
 */
package com.jalrolix.mocha.module.tab_home.model;

import java.util.ArrayList;

/**
 * The banner slider of the home tab.
 */
public class SlideBanner {
    private ArrayList<Content> listBanners;

    public ArrayList<Content> getListBanners() {
        return listBanners;
    }

    public void setListBanners(ArrayList<Content> listBanners) {
        this.listBanners = listBanners;
    }
}
