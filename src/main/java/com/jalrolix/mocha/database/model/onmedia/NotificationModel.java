package com.jalrolix.mocha.database.model.onmedia;

import com.jalrolix.mocha.database.model.UserInfo;

import java.io.Serializable;

/**
 * A notification of the OnMedia feed: one about a feed (who did what, in body, on which content) or an
 * insider one (a title, a message and an image); whether it was seen and when it came.
 */
public class NotificationModel implements Serializable {
    private boolean seenNotification;
    private boolean insiderNotification;
    private String title;
    private String message;
    private String body;
    private String imageUrl;
    /** When it came (ms); -1 when only createAt gives it, as text. */
    private long time = -1;
    private String createAt;
    private FeedContent content;
    private UserInfo userInfo;

    public boolean isSeenNotification() {
        return seenNotification;
    }

    public boolean isInsiderNotification() {
        return insiderNotification;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTime() {
        return time;
    }

    public String getCreateAt() {
        return createAt;
    }

    public FeedContent getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
