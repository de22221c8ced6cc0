package com.jalrolix.mocha.model.tab_video;

import java.io.Serializable;
import java.util.Objects;

/**
 * A video of the video service: its id, title, cover image, link, views and review status, and
 * whether it is a short video. Two videos are equal when their ids are.
 */
public class Video implements Serializable {

    /** A video's review status, as the server sends it (itemStatus). */
    public enum Status {
        APPROVED(1);

        public final int VALUE;

        Status(int value) {
            VALUE = value;
        }
    }

    private final String id;
    private final String title;
    private final String imagePath;
    private final String link;
    private final long totalView;
    private final int itemStatus;
    private final boolean shortVideo;

    /** A video item of an OnMedia feed as the video the player opens; null for any other item. */
    public static Video convertFeedContentToVideo(com.jalrolix.mocha.database.model.onmedia.FeedContent content) {
        if (content == null || !"video".equals(content.getItemType())) return null;
        return new Video(content.getUrl(), content.getItemName(), content.getImageUrl(), content.getOpenLink(), 0, 0, false);
    }

    public Video(String id, String title, String imagePath, String link, long totalView, int itemStatus, boolean shortVideo) {
        this.id = id;
        this.title = title;
        this.imagePath = imagePath;
        this.link = link;
        this.totalView = totalView;
        this.itemStatus = itemStatus;
        this.shortVideo = shortVideo;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLink() {
        return link;
    }

    public long getTotalView() {
        return totalView;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public boolean isShortVideo() {
        return shortVideo;
    }

    // A short video's own fields, as the short-video feed sends them.
    private String posterPath;
    private String originalPath;
    private String channelName;
    private String fromSource;
    private String adsInfo;
    private long totalLike;
    private long totalComment;
    private long totalShare;
    private long totalSave;
    private boolean isLike;
    private boolean isSave;
    private boolean isFromOnMedia;
    private Channel channel;
    private VideoPromotion videoPromotion;
    private AdsPromotion adsPromotion;

    public String getPosterPath() {
        return posterPath;
    }

    /** The address of the video file itself. */
    public String getOriginalPath() {
        return originalPath;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getAdsInfo() {
        return adsInfo;
    }

    public void setAdsInfo(String adsInfo) {
        this.adsInfo = adsInfo;
    }

    public long getTotalLike() {
        return totalLike;
    }

    public long getTotalComment() {
        return totalComment;
    }

    public long getTotalShare() {
        return totalShare;
    }

    public long getTotalSave() {
        return totalSave;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isSave() {
        return isSave;
    }

    public boolean isFromOnMedia() {
        return isFromOnMedia;
    }

    public Channel getChannel() {
        return channel;
    }

    public VideoPromotion getVideoPromotion() {
        return videoPromotion;
    }

    public AdsPromotion getAdsPromotion() {
        return adsPromotion;
    }

    /** The user liked it: one more like. */
    public void like() {
        if (!isLike) totalLike++;
        isLike = true;
    }

    public void unlike() {
        if (isLike && totalLike > 0) totalLike--;
        isLike = false;
    }

    /** The user saved it to watch later: one more save. */
    public void save() {
        if (!isSave) totalSave++;
        isSave = true;
    }

    public void unsave() {
        if (isSave && totalSave > 0) totalSave--;
        isSave = false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Video && Objects.equals(id, ((Video) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    private String description;

    public String getDescription() {
        return description;
    }

    // The video feed's own fields: the row's kind (-1 a plain video, else an ad), whether it was
    // shared or put aside to watch later, and the category it was opened from.
    private int type = -1;
    private boolean isShare;
    private boolean isWatchLater;
    private String category;

    public int getType() {
        return type;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean isWatchLater() {
        return isWatchLater;
    }

    public void setWatchLater(boolean watchLater) {
        isWatchLater = watchLater;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setTotalLike(long totalLike) {
        this.totalLike = totalLike;
    }

    public void setTotalComment(long totalComment) {
        this.totalComment = totalComment;
    }

    public void setTotalShare(long totalShare) {
        this.totalShare = totalShare;
    }

    public void setTotalSave(long totalSave) {
        this.totalSave = totalSave;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }
}
