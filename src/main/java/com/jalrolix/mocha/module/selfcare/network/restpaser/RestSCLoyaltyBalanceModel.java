package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;

import java.util.ArrayList;

/**
 * The self-care API's answer with the balances of the account's numbers.
 */
public class RestSCLoyaltyBalanceModel {
    private ArrayList<SCLoyaltyBalanceModel> data;

    public ArrayList<SCLoyaltyBalanceModel> getData() {
        return data;
    }
}
