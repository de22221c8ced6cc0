package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * An image of a profile (avatar or album): its id on the server and its address.
 */
public class ImageProfile implements Serializable {
    private String idServerString;
    private String imageUrl;

    public String getIdServerString() {
        return idServerString;
    }

    public void setIdServerString(String idServerString) {
        this.idServerString = idServerString;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
