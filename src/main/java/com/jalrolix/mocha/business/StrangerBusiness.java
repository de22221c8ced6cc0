package com.jalrolix.mocha.business;

import com.jalrolix.mocha.database.model.StrangerPhoneNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * Strangers the user met (people outside the contacts found through the app), by number.
 */
public class StrangerBusiness {
    private final Map<String, StrangerPhoneNumber> strangers = new HashMap<>();

    public synchronized StrangerPhoneNumber getExistStrangerPhoneNumberFromNumber(String number) {
        return number == null ? null : strangers.get(number);
    }
}
