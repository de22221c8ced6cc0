package com.jalrolix.mocha.helper.httprequest;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;

import java.util.ArrayList;

/**
 * Looks up numbers that are not among the user's contacts. The contact server's lookup is not in
 * this build, so every lookup answers its error (the caller then opens the chat with the bare number).
 */
public class ContactRequestHelper {
    private static ContactRequestHelper mInstance;

    public static synchronized ContactRequestHelper getInstance(ApplicationController application) {
        if (mInstance == null) mInstance = new ContactRequestHelper();
        return mInstance;
    }

    public void getInfoContactsFromNumbers(ArrayList<String> numbers, onResponseInfoContactsListener listener) {
        if (listener != null) listener.onError(-1);
    }

    public interface onResponseInfoContactsListener {
        void onResponse(ArrayList<PhoneNumber> response);

        void onError(int errorCode);
    }
}
