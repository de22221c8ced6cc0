package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCScratchCardHistory;

import java.util.ArrayList;

/**
 * The self-care API's answer with the account's scratch-card claims.
 */
public class RestSCScratchCardHistory {
    private ArrayList<SCScratchCardHistory> data;

    public ArrayList<SCScratchCardHistory> getData() {
        return data;
    }
}
