/*
 * Holds one tile of a home box or banner as read from the feed. It is Serializable, so it can
 * travel in an Intent or Bundle. The content holders read isViewAll and parentName to send a tap
 * either to the item itself or to its whole box.
 */
package com.jalrolix.mocha.module.tab_home.model;

import java.io.Serializable;

/**
 * One item of a home box or banner: a video, news, movie, song, live or a link. itemType
 * "deeplink" opens url through the deep-link handler; a "view all" tile closes a long box.
 */
public class Content implements Serializable {
    private String id;
    private String name;
    private String image;
    private String url;
    private String itemType;
    /**
     * Unlike id, name or url, parentType and parentName can be set after creation. The content
     * holders pass parentName on when a view-all tile is tapped.
     */
    private String parentType;
    private String parentName;
    private boolean isBoxBanner;
    private boolean isChannelVideo;
    /**
     * True for the closing view-all tile, in which case the holders open the box instead of the
     * item.
     */
    private boolean isViewAll;
    private boolean isPlayHot;
    /**
     * Set through setResImage and kept beside the image string; it is zero until set.
     */
    private int resImage;
    private String description;
    private boolean isLive;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getItemType() {
        return itemType;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isBoxBanner() {
        return isBoxBanner;
    }

    public boolean isChannelVideo() {
        return isChannelVideo;
    }

    public boolean isViewAll() {
        return isViewAll;
    }

    public void setViewAll(boolean viewAll) {
        isViewAll = viewAll;
    }

    public boolean isPlayHot() {
        return isPlayHot;
    }

    public void setPlayHot(boolean playHot) {
        isPlayHot = playHot;
    }

    public int getResImage() {
        return resImage;
    }

    public void setResImage(int resImage) {
        this.resImage = resImage;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLive() {
        return isLive;
    }
}
