package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/**
 * A voucher category: its name and picture.
 */
public class Category implements Serializable {
    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
