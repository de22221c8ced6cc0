package com.jalrolix.mocha.module.tab_home.model;

/**
 * The header row of the home feed; it carries the account card's model.
 */
public class HomeHeader {
    private AccountHomeModel accountHomeModel;

    public void setAccountHomeModel(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
    }

    public AccountHomeModel getAccountHomeModel() {
        return accountHomeModel;
    }
}
