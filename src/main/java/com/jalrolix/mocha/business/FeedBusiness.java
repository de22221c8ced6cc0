package com.jalrolix.mocha.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;

import java.util.ArrayList;

/**
 * Keeps the OnMedia feeds in memory: the home feed, the user's own posts and a profile's feed, and the feed
 * being worked on; finds a feed by the link it shows.
 */
public class FeedBusiness {
    private final ApplicationController mApplication;
    private final ArrayList<FeedModelOnMedia> listFeed = new ArrayList<>();
    private final ArrayList<FeedModelOnMedia> listPost = new ArrayList<>();
    private final ArrayList<FeedModelOnMedia> listFeedProfile = new ArrayList<>();
    private FeedModelOnMedia feedProfileProcess;
    private boolean hasNewFeed;

    public FeedBusiness(ApplicationController application) {
        mApplication = application;
    }

    public ArrayList<FeedModelOnMedia> getListFeed() {
        return listFeed;
    }

    public ArrayList<FeedModelOnMedia> getListPost() {
        return listPost;
    }

    public ArrayList<FeedModelOnMedia> getListFeedProfile() {
        return listFeedProfile;
    }

    public FeedModelOnMedia getFeedProfileProcess() {
        return feedProfileProcess;
    }

    public FeedModelOnMedia getFeedModelFromUrl(String url) {
        return findByUrl(listFeed, url);
    }

    public FeedModelOnMedia getFeedProfileFromUrl(String url) {
        return findByUrl(listFeedProfile, url);
    }

    private static FeedModelOnMedia findByUrl(ArrayList<FeedModelOnMedia> feeds, String url) {
        if (TextUtils.isEmpty(url)) return null;
        for (FeedModelOnMedia feed : feeds) {
            if (feed.getFeedContent() != null && url.equals(feed.getFeedContent().getUrl())) return feed;
        }
        return null;
    }

    /**
     * Marks that the feed lists changed, for the feed screen to redraw when it shows again.
     */
    public void notifyNewFeed(boolean hasNew, boolean scrollTop) {
        hasNewFeed = hasNewFeed || hasNew;
    }

    public static ArrayList<TagMocha> getListTagFromListPhoneNumber(ArrayList<PhoneNumber> phones) {
        ArrayList<TagMocha> tags = new ArrayList<>();
        if (phones == null) return tags;
        for (PhoneNumber phone : phones) {
            tags.add(new TagMocha("@" + phone.getName(), phone.getName(), phone.getJidNumber()));
        }
        return tags;
    }

    /**
     * The tags of a text as the backend takes them: a JSON list, or "" without tags.
     */
    public static String getTextTag(ArrayList<TagMocha> tags) {
        if (tags == null || tags.isEmpty()) return "";
        return new Gson().toJson(tags);
    }

    // Home tab: the count of new OnMedia notifications, and who is told of it.
    private int totalNotify;
    private String notifySeen = "";
    private FeedBusinessInterface feedBusinessInterface;

    public void setFeedBusinessInterface(FeedBusinessInterface feedBusinessInterface) {
        this.feedBusinessInterface = feedBusinessInterface;
    }

    public int getTotalNotify() {
        return totalNotify;
    }

    public void setTotalNotify(int totalNotify) {
        this.totalNotify = totalNotify;
        if (feedBusinessInterface != null) feedBusinessInterface.onUpdateNotifyFeed(totalNotify);
    }

    /** The last notification the user saw ("" once all are seen). */
    public void setNotifySeen(String notifySeen) {
        this.notifySeen = notifySeen;
    }

    public interface FeedBusinessInterface {
        void onUpdateNotifyFeed(int totalNotify);
    }
}
