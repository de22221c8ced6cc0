package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.google.gson.annotations.SerializedName;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the self-care API carrying the numbers of the account with their balances.
 */
public class RestSCLoyaltyBalanceModel implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private ArrayList<SCLoyaltyBalanceModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SCLoyaltyBalanceModel> getData() {
        return data;
    }
}
