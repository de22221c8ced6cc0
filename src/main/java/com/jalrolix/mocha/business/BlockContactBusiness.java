package com.jalrolix.mocha.business;

import com.jalrolix.mocha.database.model.BlockContactModel;

import java.util.ArrayList;

/**
 * The numbers the user blocked, kept for the running app.
 */
public class BlockContactBusiness {
    private final ArrayList<BlockContactModel> listBlocked = new ArrayList<>();

    /** A copy of the blocked numbers. */
    public synchronized ArrayList<BlockContactModel> getListBlocked() {
        return new ArrayList<>(listBlocked);
    }

    /** Blocks a number; a number already blocked is kept once. */
    public synchronized void blockNumber(String msisdn) {
        if (msisdn == null) return;
        for (BlockContactModel model : listBlocked) if (msisdn.equals(model.getMsisdn())) return;
        listBlocked.add(new BlockContactModel(msisdn));
    }
}
