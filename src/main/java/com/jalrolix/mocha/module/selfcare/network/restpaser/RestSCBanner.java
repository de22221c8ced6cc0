/*
 * Carries a self-care answer's banners and status code; banners are read through getData.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCBanner;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The self-care API's banner list.
 */
public class RestSCBanner implements Serializable {
    private int status;
    private ArrayList<SCBanner> data;

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<SCBanner> getData() {
        return data;
    }
}
