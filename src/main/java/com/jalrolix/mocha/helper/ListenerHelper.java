package com.jalrolix.mocha.helper;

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

    private final java.util.concurrent.CopyOnWriteArrayList<com.jalrolix.mocha.listeners.InitDataListener> initDataListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addInitDataListener(com.jalrolix.mocha.listeners.InitDataListener listener) {
        if (!initDataListeners.contains(listener)) initDataListeners.add(listener);
    }

    public void removeInitDataListener(com.jalrolix.mocha.listeners.InitDataListener listener) {
        initDataListeners.remove(listener);
    }
}
