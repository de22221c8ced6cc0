package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/** A package related to another one. */
public class SCVasPackageRef implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
