/*
 * Holds a list of FSCampaign; getData hands back that list itself, or null if none was set.
 */
package com.jalrolix.mocha.module.flashsale.restpaser;

import com.jalrolix.mocha.module.flashsale.model.FSCampaign;

import java.io.Serializable;
import java.util.ArrayList;

/** The running flash-sale campaigns. */
public class RestFSCampaign implements Serializable {
    private ArrayList<FSCampaign> data;

    public ArrayList<FSCampaign> getData() {
        return data;
    }
}
