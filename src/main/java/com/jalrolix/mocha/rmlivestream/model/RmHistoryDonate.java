package com.jalrolix.mocha.rmlivestream.model;

import java.io.Serializable;

/**
 * One entry of a viewer's star history: type 1 is a gift donated to a channel (its name, image
 * and the channel), any other type a purchase of stars; amountStar is the stars it moved.
 */
public class RmHistoryDonate implements Serializable {
    private int type;
    private String giftName;
    private String giftImage;
    private String nameChannel;
    private double amountStar;
    private String createdAt = "";

    public RmHistoryDonate(int type, String giftName, String giftImage, String nameChannel, double amountStar, String createdAt) {
        this.type = type;
        this.giftName = giftName;
        this.giftImage = giftImage;
        this.nameChannel = nameChannel;
        this.amountStar = amountStar;
        this.createdAt = createdAt;
    }

    public int getType() {
        return type;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public String getNameChannel() {
        return nameChannel;
    }

    public double getAmountStar() {
        return amountStar;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
