package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/** A shop where a voucher is used: its name and logo. */
public class Shop implements Serializable {
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
