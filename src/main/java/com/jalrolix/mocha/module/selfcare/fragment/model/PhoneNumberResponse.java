/*
 * Carries the account's numbers from a reply; getPhoneNumberList returns the stored list itself,
 * which may be null.
 */
package com.jalrolix.mocha.module.selfcare.fragment.model;

import java.util.List;

/**
 * The account's numbers.
 */
public class PhoneNumberResponse {
    private List<PhoneNumber> phoneNumberList;

    public List<PhoneNumber> getPhoneNumberList() {
        return phoneNumberList;
    }
}
