package com.jalrolix.mocha.database.model.onmedia;

import com.jalrolix.mocha.database.model.UserInfo;

import java.io.Serializable;

/**
 * One feed of OnMedia: its content, who posted it, its row id on the backend and whether the user likes it.
 */
public class FeedModelOnMedia implements Serializable {
    private FeedContent feedContent;
    private UserInfo userInfo;
    private String base64RowId = "";
    private int isLike;
    private int isShare;
    private String userStatus;
    private long timeStamp;
    private long timeServer;
    private ActionLogApp actionType;

    public FeedContent getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(FeedContent feedContent) {
        this.feedContent = feedContent;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getBase64RowId() {
        return base64RowId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeServer(long timeServer) {
        this.timeServer = timeServer;
    }

    public void setActionType(ActionLogApp actionType) {
        this.actionType = actionType;
    }

    /**
     * The actions the app logs on a link (their names go to the backend).
     */
    public enum ActionLogApp {
        LIKE, UNLIKE, COMMENT, SHARE
    }

    /**
     * Where an action starts.
     */
    public enum ActionFrom {
        onmedia
    }

    public int getIsShare() {
        return isShare;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
