/*
 * Holds an address-book contact's id, name and favourite flag, fixed at construction, and a phone
 * number list that callers fill through getListNumbers.
 */
package com.jalrolix.mocha.database.model;

import java.util.ArrayList;

/**
 * A contact of the device's address book, with its phone numbers.
 */
public class Contact {
    private final long contactId;
    private final String name;
    private final boolean favorite;
    /**
     * Starts empty, and the getter returns this list itself, so additions change the contact.
     */
    private final ArrayList<PhoneNumber> listNumbers = new ArrayList<>();

    public Contact(long contactId, String name, boolean favorite) {
        this.contactId = contactId;
        this.name = name;
        this.favorite = favorite;
    }

    public long getContactId() {
        return contactId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public ArrayList<PhoneNumber> getListNumbers() {
        return listNumbers;
    }
}
