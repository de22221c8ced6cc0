package com.jalrolix.mocha.database.model;

/**
 * A number met outside the device's contacts (a community member, a comment's author), with the
 * name, avatar, rank and gender its profile gave.
 */
public class NonContact extends PhoneNumber {
    public NonContact() {
        super(null, null);
    }
}
