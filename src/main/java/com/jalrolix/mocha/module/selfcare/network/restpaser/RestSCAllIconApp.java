/*
 * Carries home app groups from a self-care answer, read through getData.
 */
package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.model.home.GroupItemEdit;

import java.io.Serializable;
import java.util.ArrayList;

/** All the home apps, by group. */
public class RestSCAllIconApp implements Serializable {
    private ArrayList<GroupItemEdit> data;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<GroupItemEdit> getData() {
        return data;
    }
}
