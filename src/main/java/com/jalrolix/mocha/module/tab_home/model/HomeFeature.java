package com.jalrolix.mocha.module.tab_home.model;

/**
 * The home row that shows the feature shortcuts.
 */
public class HomeFeature {
    private Feature feature;

    public Feature getFeature() {
        return feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }
}
