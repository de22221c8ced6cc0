package com.jalrolix.mocha.module.selfcare.network.restpaser;

import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.io.Serializable;

/** A package's details. */
public class RestSCPackageDetail implements Serializable {
    private int status;
    private SCPackage data;

    public int getStatus() {
        return status;
    }

    public SCPackage getData() {
        return data;
    }
}
