package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A package that a package's detail refers to (its code).
 */
public class SCVasPackageRef implements Serializable {
    private String code;
}
