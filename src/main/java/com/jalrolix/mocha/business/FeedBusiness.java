package com.jalrolix.mocha.business;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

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
    /** Feeds that a screen made for an item it shows (an image), by the item's link. */
    private final LinkedHashMap<String, FeedModelOnMedia> hashMapFeed = new LinkedHashMap<>();
    /** The backend's clock less the device's (ms). */
    private long deltaTimeServer;

    public FeedBusiness(ApplicationController application) {
        mApplication = application;
    }

    public ArrayList<FeedModelOnMedia> getListFeed() {
        return listFeed;
    }

    /**
     * Loads the home feed from the backend into getListFeed(); the listener hears whether it came (a refused
     * or failed load keeps the list as it was).
     */
    public void loadListFeed(OnLoadFeedListener listener) {
        new WSOnMedia(mApplication).getListFeed(response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("code") != 200) {
                    Log.i("FeedBusiness", "feed refused: " + response);
                    listener.onLoadFeed(false);
                    return;
                }
                ArrayList<FeedModelOnMedia> feeds = new Gson().fromJson(json.getJSONArray("data").toString(),
                        new TypeToken<ArrayList<FeedModelOnMedia>>() {
                        }.getType());
                listFeed.clear();
                listFeed.addAll(feeds);
                deltaTimeServer = json.optLong("currentTime", System.currentTimeMillis()) - System.currentTimeMillis();
                hasNewFeed = false;
                listener.onLoadFeed(true);
            } catch (Exception e) {
                Log.e("FeedBusiness", "Exception", e);
                listener.onLoadFeed(false);
            }
        }, error -> listener.onLoadFeed(false));
    }

    public interface OnLoadFeedListener {
        void onLoadFeed(boolean loaded);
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

    /**
     * The home feed's feed of the link, else one a screen made for the item it shows.
     */
    public FeedModelOnMedia getFeedModelFromUrl(String url) {
        FeedModelOnMedia feed = findByUrl(listFeed, url);
        return feed != null || url == null ? feed : hashMapFeed.get(url);
    }

    public FeedModelOnMedia getFeedProfileFromUrl(String url) {
        return findByUrl(listFeedProfile, url);
    }

    public void addFeedToHashMap(FeedModelOnMedia feed) {
        if (feed == null || feed.getFeedContent() == null) return;
        hashMapFeed.put(feed.getFeedContent().getUrl(), feed);
    }

    public void clearHashMapFeed() {
        hashMapFeed.clear();
    }

    public long getDeltaTimeServer() {
        return deltaTimeServer;
    }

    /**
     * Sends a like or unlike of a link to the backend. The screens have already shown it; the backend's
     * counts then replace the feed's and the feed screens redraw. A refused action is only logged.
     */
    public void addUrlActionLike(String url, String rowId, FeedModelOnMedia.ActionLogApp action, FeedContent feedContent) {
        new WSOnMedia(mApplication).logAppV6(url, "", feedContent, action, "", rowId, "", null, response -> {
            try {
                JSONObject json = new JSONObject(response);
                if (json.optInt("code") != 200) {
                    Log.i("FeedBusiness", "action " + action + " refused: " + response);
                    return;
                }
                if (feedContent != null) {
                    feedContent.setCountLike(json.optLong("totalLike", feedContent.getCountLike()));
                    feedContent.setCountComment(json.optLong("totalComment", feedContent.getCountComment()));
                    feedContent.setCountShare(json.optLong("totalShare", feedContent.getCountShare()));
                }
                ListenerHelper.getInstance().notifyFeedOnMedia(false, true);
            } catch (Exception e) {
                Log.e("FeedBusiness", "Exception", e);
            }
        }, error -> Log.i("FeedBusiness", "action " + action + " failed: " + error));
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

    // The album feed whose songs the album page plays.
    private FeedModelOnMedia feedPlayList;

    public void setFeedPlayList(FeedModelOnMedia feedPlayList) {
        this.feedPlayList = feedPlayList;
    }

    /** A feed's detail offers to copy its text only when the feed carries the poster's own text. */
    public boolean checkFeedToShowMenuCopy(FeedModelOnMedia feed) {
        return feed != null && !TextUtils.isEmpty(feed.getUserStatus());
    }

    public interface FeedBusinessInterface {
        void onUpdateNotifyFeed(int totalNotify);
    }
}
