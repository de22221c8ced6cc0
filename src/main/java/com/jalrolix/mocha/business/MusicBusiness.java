package com.jalrolix.mocha.business;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.StrangerSticky;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stranger-music rooms: strangers who share a song and wait for a listener. The rooms come
 * from the chat server, whose stranger-music service is not in this build: the list holds the
 * rooms known to this app (none until one is posted), and a load hands that list on.
 */
public class MusicBusiness {
    private static final CopyOnWriteArrayList<OnLoadDataResponseListener> loadDataListeners = new CopyOnWriteArrayList<>();
    private final ApplicationController mApplication;
    private final ArrayList<StrangerMusic> listStrangerMusic = new ArrayList<>();
    private boolean selectedConfide;

    public MusicBusiness(ApplicationController application) {
        mApplication = application;
    }

    public static void addLoadDataResponseListener(OnLoadDataResponseListener listener) {
        if (!loadDataListeners.contains(listener)) loadDataListeners.add(listener);
    }

    public static void removeLoadDataResponseListener(OnLoadDataResponseListener listener) {
        loadDataListeners.remove(listener);
    }

    public boolean isSelectedConfide() {
        return selectedConfide;
    }

    public void setSelectedConfide(boolean selectedConfide) {
        this.selectedConfide = selectedConfide;
    }

    /** Hands the known rooms to the listeners (a refresh; a load-more has nothing more). */
    public void loadListStrangerMusic(boolean isLoadMore, boolean isRefresh, boolean showLoading, boolean isConfide) {
        ArrayList<StrangerMusic> rooms = new ArrayList<>(listStrangerMusic);
        for (OnLoadDataResponseListener listener : loadDataListeners) {
            listener.onStarting();
            if (isLoadMore) {
                listener.onLoadMoreDataResponse(new ArrayList<>(), new ArrayList<>());
            } else {
                listener.onRefreshDataResponse(rooms, new ArrayList<>());
            }
        }
    }

    /** The text for a room error code. */
    public String getMessageErrorByErrorCode(int errorCode, String message, boolean isConfide) {
        if (message != null && !message.isEmpty()) return message;
        if (errorCode == HTTPCode.E100_STRANGER_MUSIC_NOT_FOUND) {
            return mApplication.getString(R.string.stranger_room_not_found);
        }
        return mApplication.getString(R.string.e601_error_but_undefined);
    }

    /**
     * Posts a room for the picked song with this user as its poster: it joins the known rooms (newest
     * first) and the listener gets them all. Without a song there is nothing to post.
     */
    public void createRoomStrangerMusic(MediaModel songModel, onCreateStrangerRoomListener listener) {
        if (songModel == null) {
            listener.onError(HTTPCode.E404_NOT_FOUND);
            return;
        }
        StrangerMusic room = new StrangerMusic();
        room.setPosterJid(mApplication.getReengAccountBusiness().getJidNumber());
        listStrangerMusic.add(0, room);
        listener.onResponse(new ArrayList<>(listStrangerMusic));
    }

    public interface onCreateStrangerRoomListener {
        void onResponse(ArrayList<StrangerMusic> list);

        void onError(int errorCode);
    }

    public interface onAcceptStrangerRoomListener {
        void onResponse(ThreadMessage threadMessage, StrangerMusic strangerMusic, boolean isConfide);

        void onError(int errorCode, String message, boolean isConfide);
    }

    public interface OnLoadDataResponseListener {
        void onStarting();

        void onRefreshDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerSticky> listStrangerSticky);

        void onLoadMoreDataResponse(ArrayList<StrangerMusic> listStrangerMusic, ArrayList<StrangerMusic> listCanShow);

        void onError(int errorCode);

        void onFilterDataError(int errorCode);

        void onRefreshDataWhenReceiverPresence();

        void onReloadDataWhenEventMessage();

        void onNotifyNewRoomResponse(boolean isNewRoom);
    }
}
