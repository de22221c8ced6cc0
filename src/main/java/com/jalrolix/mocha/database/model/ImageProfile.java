package com.jalrolix.mocha.database.model;

import java.io.Serializable;

/**
 * An image of a profile (avatar or album): its id on the server and its address.
 */
public class ImageProfile implements Serializable {
    private String idServerString;
    private String imageUrl;
    /** 0 an album image, 1 an avatar. */
    private int typeImage;
    /** The avatar's last-change stamp, by which the backend removes it. */
    private long time;
    /** A copy on the device, when there is one. */
    private String imagePathLocal;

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

    public int getTypeImage() {
        return typeImage;
    }

    public long getTime() {
        return time;
    }

    public String getImagePathLocal() {
        return imagePathLocal;
    }

    /**
     * The image's address; one the backend gives as a path is on the image domain.
     */
    public String getImageUrl(android.content.Context context) {
        if (imageUrl == null || imageUrl.isEmpty() || imageUrl.startsWith("http")) return imageUrl;
        return com.jalrolix.mocha.helper.UrlConfigHelper.getInstance(context).getConfigDomainImage() + imageUrl;
    }
}
