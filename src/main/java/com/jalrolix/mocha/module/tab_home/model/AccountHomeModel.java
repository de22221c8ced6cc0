/*
 * Holds the data behind an account block: profile strings, a loyalty model, loyalty balance lists,
 * sub-list models and payment wallets and services. Each constructor fills at most one field, and
 * the rest is set through setters or public fields. Getters hand back the stored list references,
 * not copies, so a caller that changes a returned list changes this model too.
 */
package com.jalrolix.mocha.module.tab_home.model;

import com.jalrolix.mocha.module.mytelpay.network.response.MPService;
import com.jalrolix.mocha.module.mytelpay.network.response.Wallet;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.model.SCLoyaltyModel;
import com.jalrolix.mocha.module.selfcare.model.SCSubListModel;

import java.util.ArrayList;
import java.util.List;

public class AccountHomeModel {

    public String fullName;
    public String avatar;
    public String urlRank;
    public String userName;
    public String currentNumber;
    private String currentRankName;
    public SCLoyaltyBalanceModel currentSelect;

    /**
     * Starts at -1 rather than 0, so a stored balance of zero can be told apart from one that was
     * never set.
     */
    private double exchangeBalance = -1;

    private SCLoyaltyModel loyaltyModel;
    private ArrayList<SCLoyaltyBalanceModel> listLoyaltyBalance;
    private ArrayList<SCSubListModel> listModels;
    private ArrayList<SCLoyaltyBalanceModel> listModelShow;
    private List<Wallet> mytelpayWallets;
    private List<MPService> mytelpayService;
    public int stateLoadingBalance = 0;
    public boolean isShowBalance = false;

    public AccountHomeModel() {
    }

    /**
     * Only the loyalty model is set here; every list stays null until its setter runs.
     */
    public AccountHomeModel(SCLoyaltyModel loyaltyModel) {
        this.loyaltyModel = loyaltyModel;
    }

    public AccountHomeModel(ArrayList<SCSubListModel> listModels) {
        this.listModels = listModels;
    }

    public SCLoyaltyModel getLoyaltyModel() {
        return loyaltyModel;
    }

    public void setLoyaltyModel(SCLoyaltyModel loyaltyModel) {
        this.loyaltyModel = loyaltyModel;
    }

    public ArrayList<SCSubListModel> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<SCSubListModel> listModels) {
        this.listModels = listModels;
    }

    public List<Wallet> getMytelpayWallets() {
        return mytelpayWallets;
    }

    public void setMytelpayWallets(List<Wallet> mytelpayWallets) {
        this.mytelpayWallets = mytelpayWallets;
    }

    public List<MPService> getMytelpayService() {
        return mytelpayService;
    }

    public void setMytelpayService(List<MPService> mytelpayService) {
        this.mytelpayService = mytelpayService;
    }

    public ArrayList<SCLoyaltyBalanceModel> getListLoyaltyBalance() {
        return listLoyaltyBalance;
    }

    public void setListLoyaltyBalance(ArrayList<SCLoyaltyBalanceModel> listLoyaltyBalance) {
        this.listLoyaltyBalance = listLoyaltyBalance;
    }

    public String getCurrentRankName() {
        return currentRankName;
    }

    public void setCurrentRankName(String currentRankName) {
        this.currentRankName = currentRankName;
    }

    public double getExchangeBalance() {
        return exchangeBalance;
    }

    public void setExchangeBalance(double exchangeBalance) {
        this.exchangeBalance = exchangeBalance;
    }

    public ArrayList<SCLoyaltyBalanceModel> getListModelShow() {
        return listModelShow;
    }

    /**
     * Keeps one list instance and copies the given items into it, so a reference already returned
     * by getListModelShow sees the new contents; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setListModelShow(ArrayList<SCLoyaltyBalanceModel> list) {
        if (listModelShow == null) listModelShow = new ArrayList<>();
        else listModelShow.clear();
        listModelShow.addAll(list);
    }
}
