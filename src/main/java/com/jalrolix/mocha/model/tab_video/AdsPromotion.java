package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * An ad banner under a short video: its image and how many seconds it shows (negative: none).
 */
public class AdsPromotion implements Serializable {
    private String img;
    private int timeShow;

    public String getImg() {
        return img;
    }

    public int getTimeShow() {
        return timeShow;
    }
}
