package com.jalrolix.mocha.helper;

import com.jalrolix.mocha.listeners.FeedOnMediaListener;
import com.jalrolix.mocha.listeners.InitDataListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the app's screens of changes in its data.
 */
public class ListenerHelper {
    private static ListenerHelper mInstance;
    private final CopyOnWriteArrayList<InitDataListener> initDataListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<FeedOnMediaListener> feedOnMediaListeners = new CopyOnWriteArrayList<>();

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

    /**
     * A screen waiting for the app's data: told once when it is ready, then dropped.
     */
    public void addInitDataListener(InitDataListener listener) {
        if (!initDataListeners.contains(listener)) initDataListeners.add(listener);
    }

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

    /**
     * The account's avatar changed. No screen in this build shows it from here yet, so none is told.
     */
    public void onAvatarChange(String avatarPath) {
    }

    /**
     * The account's profile was fetched. No screen in this build waits for it yet.
     */
    public void notifyGetInfoSuccess() {
    }
}
