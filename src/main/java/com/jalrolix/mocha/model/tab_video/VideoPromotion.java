package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;

/**
 * A promotion shown over a video for a while: its icon, its text and the link it opens.
 */
public class VideoPromotion implements Serializable {
    private String image;
    private String title;
    private String deeplink;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
