package com.jalrolix.mocha.database.model.onmedia;

import java.io.Serializable;

/**
 * The content a feed shows (a link, news, a page): its address, the type of item, the link it opens and
 * its like, comment and share counts, as the OnMedia backend sends them.
 */
public class FeedContent implements Serializable {
    private String url = "";
    private String itemType = "";
    private String openLink = "";
    private String itemName = "";
    private long countLike;
    private long countComment;
    private long countShare;
    private long stamp;
    private String imageUrl;
    /** The images of an album post, in order. */
    private java.util.ArrayList<com.jalrolix.mocha.database.model.ImageProfile> listImage;
    /** Who posted the content. */
    private com.jalrolix.mocha.database.model.UserInfo userInfo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getItemType() {
        return itemType == null ? "" : itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * When the content was posted (ms); 0 when the backend gives no time.
     */
    public long getStamp() {
        return stamp;
    }

    public String getItemName() {
        return itemName;
    }

    public String getOpenLink() {
        return openLink;
    }

    /** The link the content opens (its openLink). */
    public String getLink() {
        return openLink;
    }

    /** A movie item as the movie the player opens; null for any other item. */
    public static com.jalrolix.mocha.model.tabMovie.Movie convert2Movie(FeedContent content) {
        if (content == null || !"movie".equals(content.getItemType())) return null;
        return new com.jalrolix.mocha.model.tabMovie.Movie(content.getUrl(), content.getItemName(), content.getImageUrl(), content.getOpenLink());
    }

    public long getCountLike() {
        return countLike;
    }

    public void setCountLike(long countLike) {
        this.countLike = countLike;
    }

    public long getCountComment() {
        return countComment;
    }

    public void setCountComment(long countComment) {
        this.countComment = countComment;
    }

    public long getCountShare() {
        return countShare;
    }

    public void setCountShare(long countShare) {
        this.countShare = countShare;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public java.util.ArrayList<com.jalrolix.mocha.database.model.ImageProfile> getListImage() {
        return listImage;
    }

    public com.jalrolix.mocha.database.model.UserInfo getUserInfo() {
        return userInfo;
    }

    /** Of a "social" item, what was shared: social_image, social_link, social_status, social_video, social_audio... */
    private String itemSubType = "";

    public String getItemSubType() {
        return itemSubType;
    }
}
