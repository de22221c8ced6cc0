package com.jalrolix.mocha.module.selfcare.model;

import java.io.Serializable;

/**
 * A tile of the self-care service grid: the service's id (what a tap opens), its title and icon
 * resources, and whether the user hid it.
 */
public class ItemServiceSelfCare implements Serializable {
    public int id;
    public int title;
    public int idIconResource;
    public boolean isHide;

    public ItemServiceSelfCare(int id, int title, int idIconResource, boolean isHide) {
        this.id = id;
        this.title = title;
        this.idIconResource = idIconResource;
        this.isHide = isHide;
    }
}
