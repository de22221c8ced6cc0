package com.jalrolix.mocha.database.model.onmedia;

import java.io.Serializable;

/**
 * A comment on a link (a video): who wrote it, what, when, and its likes as the user sees them.
 */
public class FeedAction implements Serializable {
    private String id;
    private String msisdn;
    private String content;
    private long time;
    private long totalLike;
    private boolean isLike;

    public String getId() {
        return id;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public long getTotalLike() {
        return totalLike;
    }

    public boolean isLike() {
        return isLike;
    }

    /** The user liked (or stopped liking) the comment. */
    public void setLike(boolean like) {
        if (like != isLike) totalLike += like ? 1 : -1;
        isLike = like;
    }
}
