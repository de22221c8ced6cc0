/*
 * A voucher-store category's id, name and image link, with no setters;
 * WSSCRestful.getListCategories fills them through Gson.
 */
package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/** A category of the voucher store. */
public class Category implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private String img;

    public String getImg() {
        return img;
    }
}
