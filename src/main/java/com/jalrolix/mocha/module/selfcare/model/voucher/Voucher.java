package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/** A voucher of the store. */
public class Voucher implements Serializable {
    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
