/*
 * Holds a states-or-townships answer; status has no getter here, so only the SCProvince list is
 * readable, through getData().
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCProvince;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer with states or townships.
 */
public class RestSCProvince implements Serializable {
    private int status;
    private ArrayList<SCProvince> data;

    public ArrayList<SCProvince> getData() {
        return data;
    }
}
