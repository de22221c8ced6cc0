package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A group of recommended packages under one header.
 */
public class SCRecommentPackage implements Serializable {

    private boolean isSelect;

    /** Whether this group is the one shown (its dot filled). */
    public boolean isSelect() {
        return isSelect;
    }
}
