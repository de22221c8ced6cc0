package com.jalrolix.mocha.database.model.onmedia;

import com.jalrolix.mocha.database.model.UserInfo;

import java.util.ArrayList;

/**
 * The backend's answer about a link: its likes (whether the user likes it, the total and the first likers),
 * whether the link is blacklisted and the ad shown with it.
 */
public class RestAllFeedAction {
    private int code;
    private int isBlackList;
    private int isLike;
    private long totalLike;
    private ArrayList<UserInfo> userLikes;
    private String adsUrl;
    private String adsImageUrl;

    public int getCode() {
        return code;
    }

    public int getIsBlackList() {
        return isBlackList;
    }

    public int getIsLike() {
        return isLike;
    }

    public long getTotalLike() {
        return totalLike;
    }

    public ArrayList<UserInfo> getUserLikes() {
        return userLikes == null ? new ArrayList<>() : userLikes;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public String getAdsImageUrl() {
        return adsImageUrl;
    }
}
