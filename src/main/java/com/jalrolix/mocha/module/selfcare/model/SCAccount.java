/*
 * Carries the two profile fields, which are filled only through the setters since the class has no
 * getters.
 */
package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * The self-care profile's name and e-mail.
 */
public class SCAccount implements Serializable {
    private String fullName;
    private String email;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
