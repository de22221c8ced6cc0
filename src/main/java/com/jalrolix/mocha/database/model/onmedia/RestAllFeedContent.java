package com.jalrolix.mocha.database.model.onmedia;

import com.jalrolix.mocha.database.model.UserInfo;

import java.util.ArrayList;

/**
 * The backend's answer about one item (an image of a profile): its content with the counts, the first
 * likers and whether the user likes and has shared it.
 */
public class RestAllFeedContent {
    private int code;
    private FeedContent feedContent;
    private ArrayList<UserInfo> userLikes;
    private int isLike;
    private int isShare;

    public FeedContent getFeedContent() {
        return feedContent;
    }

    public ArrayList<UserInfo> getUserLikes() {
        return userLikes == null ? new ArrayList<>() : userLikes;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsShare() {
        return isShare;
    }
}
