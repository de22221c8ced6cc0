package com.jalrolix.mocha.broadcast.event;

import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;

/** Posted (sticky) by the self-care home with the numbers and balances it loaded, for the home tab's card. */
public class RefreshSCBalanceEvent {
    private final AccountHomeModel accountHomeModel;

    public RefreshSCBalanceEvent(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
    }

    public AccountHomeModel getAccountHomeModel() {
        return accountHomeModel;
    }
}
