package com.jalrolix.mocha.module.selfcare.model.voucher;

import java.io.Serializable;

/**
 * A loyalty voucher that a number can take.
 */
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

    // A voucher bought with loyalty points: its title, picture, shops, price in points
    // (exchangeCost, 0 when free) and the end of its validity (validTo, ms).
    private String title;
    private String imgBg;
    private java.util.ArrayList<Shop> listShop;
    private int exchangeCost;
    private long validTo;
    private transient String timeRemain;

    public String getTitle() {
        return title;
    }

    public String getImgBg() {
        return imgBg;
    }

    public java.util.ArrayList<Shop> getListShop() {
        return listShop;
    }

    public int getExchangeCost() {
        return exchangeCost;
    }

    public long getValidTo() {
        return validTo;
    }

    public String getTimeRemain() {
        return timeRemain;
    }

    public void setTimeRemain(String timeRemain) {
        this.timeRemain = timeRemain;
    }
}
