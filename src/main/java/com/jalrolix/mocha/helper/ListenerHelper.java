package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.listeners.FeedOnMediaListener;
import com.jalrolix.mocha.listeners.InitDataListener;
import java.util.concurrent.CopyOnWriteArrayList;
/**
 * Tells the app's screens of changes in its data.
 */
public class ListenerHelper {
    private static ListenerHelper mInstance;

    public static synchronized ListenerHelper getInstance() {
        if (mInstance == null) mInstance = new ListenerHelper();
        return mInstance;
    }

    /**
     * The contacts (and their favourites) changed. No screen in this build lists contacts yet, so
     * none is told.
     */
    public void onContactChanged() {
    }

    private final java.util.concurrent.CopyOnWriteArrayList<com.jalrolix.mocha.business.ContentConfigBusiness.OnConfigChangeListener> configChangeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.concurrent.CopyOnWriteArrayList<com.jalrolix.mocha.listeners.ProfileListener> profileListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.concurrent.CopyOnWriteArrayList<com.jalrolix.mocha.listeners.InitDataListener> initDataListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addConfigChangeListener(com.jalrolix.mocha.business.ContentConfigBusiness.OnConfigChangeListener listener) {
        if (!configChangeListeners.contains(listener)) configChangeListeners.add(listener);
    }

    public void removeConfigChangeListener(com.jalrolix.mocha.business.ContentConfigBusiness.OnConfigChangeListener listener) {
        configChangeListeners.remove(listener);
    }

    public void addProfileChangeListener(com.jalrolix.mocha.listeners.ProfileListener listener) {
        if (!profileListeners.contains(listener)) profileListeners.add(listener);
    }

    public void removeProfileChangeListener(com.jalrolix.mocha.listeners.ProfileListener listener) {
        profileListeners.remove(listener);
    }

    public void addInitDataListener(com.jalrolix.mocha.listeners.InitDataListener listener) {
        if (!initDataListeners.contains(listener)) initDataListeners.add(listener);
    }

    public void removeInitDataListener(com.jalrolix.mocha.listeners.InitDataListener listener) {
        initDataListeners.remove(listener);
    }

    /**
     * The account's avatar changed: the screens that show the profile are told.
     */
    public void onAvatarChange(String avatarPath) {
        for (com.jalrolix.mocha.listeners.ProfileListener listener : profileListeners) listener.onAvatarChange(avatarPath);
    }

    /**
     * The account's profile was fetched: the screens that show it are told.
     */
    public void notifyGetInfoSuccess() {
        for (com.jalrolix.mocha.listeners.ProfileListener listener : profileListeners) listener.getInfoSuccess();
    }

    private final CopyOnWriteArrayList<FeedOnMediaListener> feedOnMediaListeners = new CopyOnWriteArrayList<>();


    public void onDataReady() {
        for (InitDataListener listener : initDataListeners) listener.onDataReady();
        initDataListeners.clear();
    }

    public void addNotifyFeedOnMediaListener(FeedOnMediaListener listener) {
        if (!feedOnMediaListeners.contains(listener)) feedOnMediaListeners.add(listener);
    }

    public void removeNotifyFeedOnMediaListener(FeedOnMediaListener listener) {
        feedOnMediaListeners.remove(listener);
    }

    /**
     * The feeds changed: each screen showing feeds redraws.
     */
    public void notifyFeedOnMedia(boolean isNewFeed, boolean isDrawCurrent) {
        for (FeedOnMediaListener listener : feedOnMediaListeners) listener.notifyFeedOnMedia(isNewFeed, isDrawCurrent);
    }

    /** A chat file came down (RestoreMediaMessage); no screen of the build listens for it. */
    public void onDownloadComplete(com.jalrolix.mocha.network.download.DownloadRequest request) {
    }
}
