package com.jalrolix.mocha.business;

import com.jalrolix.mocha.database.model.OfficerAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * The official (brand) accounts the chat knows of, by server id. The chat server here has no official accounts,
 * so the list stays empty.
 */
public class OfficerBusiness {
    private final List<OfficerAccount> mAccounts = new ArrayList<>();

    public synchronized OfficerAccount getOfficerAccountByServerId(String serverId) {
        for (OfficerAccount account : mAccounts) {
            if (account.getServerId().equals(serverId)) return account;
        }
        return null;
    }
}
