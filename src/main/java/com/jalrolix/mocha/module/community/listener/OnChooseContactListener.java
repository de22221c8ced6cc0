package com.jalrolix.mocha.module.community.listener;

import com.jalrolix.mocha.database.model.PhoneNumber;

/**
 * A contact ticked in the contact list, or taken out of the chosen ones.
 */
public interface OnChooseContactListener {
    void onChooseContact(PhoneNumber phoneNumber);

    void onRemoveSelectedContact(PhoneNumber phoneNumber);
}
