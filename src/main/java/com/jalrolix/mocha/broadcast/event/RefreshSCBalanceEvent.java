package com.jalrolix.mocha.broadcast.event;

import com.jalrolix.mocha.module.tab_home.model.AccountHomeModel;

/**
 * Posted (sticky) after a pull-to-refresh of the self-care home loaded the balances again.
 */
public class RefreshSCBalanceEvent {
    private final AccountHomeModel accountHomeModel;

    public RefreshSCBalanceEvent(AccountHomeModel accountHomeModel) {
        this.accountHomeModel = accountHomeModel;
    }

    public AccountHomeModel getAccountHomeModel() {
        return accountHomeModel;
    }
}
