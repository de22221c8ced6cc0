package com.jalrolix.mocha.business;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;

import java.util.ArrayList;

/**
 * The app's copy of the contacts' numbers.
 */
public class ContactBusiness {
    private final ApplicationController mApplication;
    private ArrayList<PhoneNumber> mListPhoneNumbers = new ArrayList<>();

    public ContactBusiness(ApplicationController application) {
        mApplication = application;
    }

    /**
     * The contacts' numbers that can be tagged and messaged in the app.
     */
    public ArrayList<PhoneNumber> getListNumberUseMocha() {
        return mListPhoneNumbers;
    }
}
