/*
 * Gives the stranger-music screens their list of open rooms and lets the user post a room for a
 * song, both through HTTP calls to the chat server. A load first tells every registered listener
 * it is starting; a refresh then fetches the list and hands the parsed rooms to all listeners,
 * while a load-more gets empty lists and never reaches the server. A post sends the account's
 * number and the song's id, name and url, and only its own listener gets the parsed answer. Loads
 * and posts share one parse step and the room list it refills.
 */
package com.jalrolix.mocha.business;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.database.model.MediaModel;
import com.jalrolix.mocha.database.model.StrangerMusic;
import com.jalrolix.mocha.database.model.StrangerSticky;
import com.jalrolix.mocha.database.model.ThreadMessage;
import com.jalrolix.mocha.helper.UrlConfigHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stranger-music rooms: strangers who share a song and wait for a listener. The rooms are
 * kept by the chat server (/ReengBackendBiz/stranger-music/...): a load asks it for the open rooms
 * and hands them on, a post adds this user's room there.
 */
public class MusicBusiness {
    /**
     * Static, so the listeners are shared by every MusicBusiness instance; the copy-on-write list
     * lets a listener add or remove itself while one of the loops below is walking the list.
     */
    private static final CopyOnWriteArrayList<OnLoadDataResponseListener> loadDataListeners = new CopyOnWriteArrayList<>();
    private final ApplicationController mApplication;
    /**
     * The last parsed server answer, refilled by every parseRooms call from loads and posts alike;
     * callers only ever get copies of it.
     */
    private final ArrayList<StrangerMusic> listStrangerMusic = new ArrayList<>();
    private boolean selectedConfide;

    public MusicBusiness(ApplicationController application) {
        mApplication = application;
    }

    public static void addLoadDataResponseListener(OnLoadDataResponseListener listener) {
        // The contains check keeps a listener registered once, so adding it twice still gives one
        // callback per event.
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

    /** Hands the chat server's open rooms to the listeners (a refresh; a load-more has nothing more). */
    public void loadListStrangerMusic(boolean isLoadMore, boolean isRefresh, boolean showLoading, boolean isConfide) {
        // Each listener gets onStarting before anything else; on a load-more it then gets two
        // empty lists straight away.
        for (OnLoadDataResponseListener listener : loadDataListeners) {
            listener.onStarting();
            if (isLoadMore) listener.onLoadMoreDataResponse(new ArrayList<>(), new ArrayList<>());
        }
        // A load-more ends here without a request, so only refreshes reach the server.
        if (isLoadMore) return;
        Http.get(UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/ReengBackendBiz/stranger-music/list")
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // One copy is parsed and the same list object goes to every listener, so a
                        // listener that changes it changes it for the others too.
                        ArrayList<StrangerMusic> rooms = parseRooms(data);
                        for (OnLoadDataResponseListener listener : loadDataListeners) {
                            // The sticky list is always empty; only rooms come from this call.
                            listener.onRefreshDataResponse(rooms, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        for (OnLoadDataResponseListener listener : loadDataListeners) {
                            // The failure text is dropped and every listener gets the same generic
                            // server-error code.
                            listener.onError(HTTPCode.E_SERVER_ERROR);
                        }
                    }
                }).execute();
    }

    /** The rooms of the chat server's answer ({"data": [...]}), newest first. */
    private ArrayList<StrangerMusic> parseRooms(String data) throws Exception {
        // The list is cleared before the JSON is read, so an answer without a "data" array throws
        // and leaves the list empty.
        listStrangerMusic.clear();
        listStrangerMusic.addAll(new Gson().fromJson(new JSONObject(data).getJSONArray("data").toString(),
                new TypeToken<ArrayList<StrangerMusic>>() {
                }.getType()));
        // A copy is returned so a later parse does not change lists already handed out.
        return new ArrayList<>(listStrangerMusic);
    }

    /** The text for a room error code. */
    public String getMessageErrorByErrorCode(int errorCode, String message, boolean isConfide) {
        // A non-empty server message wins over the code; with a null or empty message, E100 gives
        // the room-not-found text and any other code gives the undefined-error text.
        if (message != null && !message.isEmpty()) return message;
        if (errorCode == HTTPCode.E100_STRANGER_MUSIC_NOT_FOUND) {
            return mApplication.getString(R.string.stranger_room_not_found);
        }
        return mApplication.getString(R.string.e601_error_but_undefined);
    }

    /**
     * Posts a room for the picked song with this user as its poster to the chat server, and the
     * listener gets the open rooms (newest first). Without a song there is nothing to post.
     */
    public void createRoomStrangerMusic(MediaModel songModel, onCreateStrangerRoomListener listener) {
        // A null song reports E404 to the listener at once, on the caller's thread, and no request
        // is made.
        if (songModel == null) {
            listener.onError(HTTPCode.E404_NOT_FOUND);
            return;
        }
        Http.post(UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/ReengBackendBiz/stranger-music/post")
                .putParameter("msisdn", mApplication.getReengAccountBusiness().getJidNumber())
                .putParameter("songId", songModel.getId())
                .putParameter("songName", songModel.getName())
                .putParameter("songUrl", songModel.getMedia_url())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // The answer is parsed like a load and refills the shared list, but only
                        // this listener hears of it; the load listeners are not told.
                        listener.onResponse(parseRooms(data));
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onError(HTTPCode.E_SERVER_ERROR);
                    }
                }).execute();
    }

    public interface onCreateStrangerRoomListener {
        void onResponse(ArrayList<StrangerMusic> list);

        void onError(int errorCode);
    }

    public interface onAcceptStrangerRoomListener {
        void onResponse(ThreadMessage threadMessage, StrangerMusic strangerMusic, boolean isConfide);

        void onError(int errorCode, String message, boolean isConfide);
    }

    /**
     * Within this class, loadListStrangerMusic calls onStarting, onRefreshDataResponse,
     * onLoadMoreDataResponse and onError; the other methods are not called here.
     */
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
