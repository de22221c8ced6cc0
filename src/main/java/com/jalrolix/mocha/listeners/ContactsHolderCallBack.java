package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.database.model.PhoneNumber;

/** A tap on the action of a contact list's section header ("view all", "sync"). */
public interface ContactsHolderCallBack {
    void onSectionClick(PhoneNumber section);
}
