/*
 * Holds a store-search answer; only the SCStore list is readable, through getData(), since status
 * has no getter here.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCStore;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's answer to a store search.
 */
public class RestSCStore implements Serializable {
    private int status;
    private ArrayList<SCStore> data;

    public ArrayList<SCStore> getData() {
        return data;
    }
}
