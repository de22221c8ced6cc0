package com.jalrolix.mocha.common.utils.listener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's hub of change listeners, one per process, handed out by the application's injector.
 */
public class ListenerUtils {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removerListener(Object listener) {
        listeners.remove(listener);
    }

    /** Tells every listener that watches the connection that it changed. */
    public void notifyInternetChanged() {
        for (Object listener : listeners) {
            if (listener instanceof com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener) {
                ((com.jalrolix.mocha.ui.tabvideo.listener.OnInternetChangedListener) listener).onInternetChanged();
            }
        }
    }

    /** Tells every screen that shows videos that the user liked or unliked video. */
    public void notifyVideoLikeChangedData(com.jalrolix.mocha.model.tab_video.Video video) {
        for (Object listener : listeners) {
            if (listener instanceof com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChangedDataListener) {
                ((com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChangedDataListener) listener).onVideoLikeChanged(video);
            }
        }
    }

    /** Tells every screen that shows videos that video was put aside to watch later, or taken back. */
    public void notifyVideoWatchLaterChangedData(com.jalrolix.mocha.model.tab_video.Video video) {
        for (Object listener : listeners) {
            if (listener instanceof com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChangedDataListener) {
                ((com.jalrolix.mocha.ui.tabvideo.listener.OnVideoChangedDataListener) listener).onVideoWatchLaterChanged(video);
            }
        }
    }
}
