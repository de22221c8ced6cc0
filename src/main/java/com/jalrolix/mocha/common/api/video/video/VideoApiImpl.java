/*
 * Implements VideoApi against the backend's media endpoints. Live requests use BaseApi's Http
 * builders and are parsed with org.json (getChannelVideos, getLive, the category requests) or with
 * Gson (shortVideoAnswer). Each parser turns a body whose code is not 200 into onError with the
 * server's message, and Http adds onComplete after success or failure. Methods without a request
 * fail at once: through their callback's error and completion methods, or by throwing
 * UnsupportedOperationException when there is nothing to call. The watch-later ids are also kept
 * in the app's preferences.
 */
package com.jalrolix.mocha.common.api.video.video;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallback;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.common.api.http.HttpProgressCallBack;
import com.jalrolix.mocha.common.api.video.callback.OnCategoryCallback;
import com.jalrolix.mocha.common.api.video.callback.OnVideoCallback;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.LibraryContent;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.model.tab_video.VideoRevenue;
import com.jalrolix.mocha.module.livestream_ringme.model.TopChannelModel;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.short_video.player.LogModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The video service's requests that the screens in the build send, answered by the backend
 * (getDomainFile()). The requests of screens still out of the build are not sent: they fail
 * through their callback, or throw when they have none.
 */
public class VideoApiImpl extends BaseApi implements VideoApi {

    /**
     * Path of the long-video list. The short-video list reuses the same helper with
     * GET_LIST_SHORT_VIDEO_BY_CHANNEL.
     */
    static final String GET_VIDEOS_BY_CHANNEL = "/onMediaBackendBiz/onmedia/video/getVideosByChannel";

    public VideoApiImpl(ApplicationController application) {
        super(application);
    }

    @Override
    public void getVideosByChannelIdV2(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2) {
        // The page argument goes out as offset and order as the lastId cursor. For example, page
        // 20 with numberPerPage 10 sends offset=20 and limit=10.
        getChannelVideos(GET_VIDEOS_BY_CHANNEL, channelId, page, numberPerPage, order, callbackV2);
    }

    @Override
    public void getShortVideosByChannelId(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2) {
        // Same request and parsing as above; only the path differs. Each item's isShort flag is
        // read from the answer, not set here.
        getChannelVideos(GET_LIST_SHORT_VIDEO_BY_CHANNEL, channelId, page, numberPerPage, order, callbackV2);
    }

    /**
     * A page of a channel's videos from offset page, numberPerPage of them, after the cursor
     * lastId; onSuccess gets the answer's lastId (the next cursor) and the videos.
     */
    private void getChannelVideos(String path, String channelId, int offset, int limit, String lastId, ApiCallbackV2<ArrayList<Video>> callback) {
        get(getDomainFile() + path)
                .putParameter("channelId", channelId)
                .putParameter("offset", String.valueOf(offset))
                .putParameter("limit", String.valueOf(limit))
                .putParameter("lastId", lastId)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // A body that is not JSON throws JSONException. Http catches it and turns
                        // it into onError followed by onComplete.
                        JSONObject json = new JSONObject(data);
                        // optInt yields 0 for a missing code, so an answer without one is treated
                        // as an error. The message falls back to an empty string.
                        if (json.optInt("code") != 200) {
                            // Returning here still lets Http call onCompleted, so the caller gets
                            // onError, then onComplete.
                            callback.onError(json.optString("message"));
                            return;
                        }
                        ArrayList<Video> videos = new ArrayList<>();
                        JSONArray array = json.optJSONArray("data");
                        // A missing or non-array data field gives an empty list rather than an
                        // error.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject videoJson = array.getJSONObject(i);
                            // Missing fields become empty strings, 0 or false through the opt
                            // getters, so a partial item still yields a Video.
                            videos.add(new Video(videoJson.optString("id"), videoJson.optString("title"), videoJson.optString("imagePath"),
                                    videoJson.optString("link"), videoJson.optLong("totalView"), videoJson.optInt("itemStatus"), videoJson.optBoolean("isShort")));
                        }
                        // The next cursor travels in onSuccess's message argument, to be sent back
                        // as order for the following page.
                        callback.onSuccess(json.optString("lastId"), videos);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Covers transport failures, HTTP errors and exceptions thrown above, all
                        // reported as a message.
                        callback.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }
                }).execute();
    }

    static final String GET_TOP_CHANNEL = "/onMediaBackendBiz/onmedia/live/getTopChannel";
    static final String GET_TOP_LIVE_STREAM = "/onMediaBackendBiz/onmedia/live/getTopLiveStream";

    @Override
    public void getTopChannel(int limit, int type, ApiCallbackV2<ArrayList<Object>> callback) {
        // Top channels are parsed inline into TopChannelModel; limit and type go out as query
        // parameters.
        getLive(get(getDomainFile() + GET_TOP_CHANNEL)
                .putParameter("limit", String.valueOf(limit))
                .putParameter("type", String.valueOf(type)), callback, item -> new TopChannelModel(item.optLong("id"),
                item.optString("channelName"), item.optString("channelAvatar"), item.optBoolean("statusLive")));
    }

    @Override
    public void getTopLiveStream(int type, int offset, int limit, ApiCallbackV2<ArrayList<Object>> callback) {
        // Sends type, offset and limit, and parses each item with LIVE_PARSER, which the live
        // search shares.
        getLive(get(getDomainFile() + GET_TOP_LIVE_STREAM)
                .putParameter("type", String.valueOf(type))
                .putParameter("offset", String.valueOf(offset))
                .putParameter("limit", String.valueOf(limit)), callback, LIVE_PARSER);
    }

    /**
     * Always builds a VideoLiveModel, so the cast in searchLiveStreamRM holds for every item this
     * parser produces.
     */
    private static final ItemParser LIVE_PARSER = item -> {
        JSONObject channelJson = item.optJSONObject("channel");
        // A missing channel object leaves the model's channel null rather than failing the item.
        Channel channel = channelJson == null ? null : new Channel(channelJson.optString("id"), channelJson.optString("channelName"), channelJson.optString("channelAvatar"));
        return new VideoLiveModel(item.optLong("id"), item.optString("title"), item.optString("linkAvatar"), channel,
                item.optLong("totalView"), item.optInt("status"), item.optLong("timeStart"));
    };

    static final String SEARCH_LIVE_STREAM = "/search/v1/live";

    /** The live streams whose title or channel holds the key (search's first argument). */
    @Override
    public void searchLiveStreamRM(String keySearch, int limit, ApiCallbackV2<ArrayList<VideoLiveModel>> callback) {
        // A null key is sent as empty. The answer is parsed like the top-live list.
        getLive(get(getDomainFile() + SEARCH_LIVE_STREAM)
                .putParameter("q", keySearch == null ? "" : keySearch)
                .putParameter("limit", String.valueOf(limit)), new ApiCallbackV2<ArrayList<Object>>() {
            // Adapts the shared ArrayList<Object> result to the caller's ArrayList<VideoLiveModel>
            // by casting each item, which LIVE_PARSER makes valid.
            @Override
            public void onSuccess(String msg, ArrayList<Object> result) throws org.json.JSONException {
                ArrayList<VideoLiveModel> lives = new ArrayList<>();
                for (Object o : result) lives.add((VideoLiveModel) o);
                callback.onSuccess(msg, lives);
            }

            @Override
            public void onError(String s) {
                // Errors and completion pass straight through to the caller.
                callback.onError(s);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, LIVE_PARSER);
    }

    /**
     * Turns one JSON item of a live answer into its model object.
     */
    private interface ItemParser {
        Object parse(JSONObject json);
    }

    /** Sends a live-tab request; onSuccess gets the answer's message and its data items, parsed. */
    private void getLive(com.jalrolix.mocha.common.api.http.Http.Builder request, ApiCallbackV2<ArrayList<Object>> callback, ItemParser parser) {
        // The builder arrives with its address and parameters already set; only the callback and
        // execute() are added here.
        request.withCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONObject json = new JSONObject(data);
                if (json.optInt("code") != 200) {
                    callback.onError(json.optString("message"));
                    return;
                }
                ArrayList<Object> items = new ArrayList<>();
                JSONArray array = json.optJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    items.add(parser.parse(array.getJSONObject(i)));
                }
                // Unlike the video lists, the message argument here carries the server's message,
                // not a cursor.
                callback.onSuccess(json.optString("message"), items);
            }

            @Override
            public void onFailure(String message) {
                callback.onError(message);
            }

            @Override
            public void onCompleted() {
                callback.onComplete();
            }
        }).execute();
    }

    /**
     * Base path of the short-video endpoints; the method name is appended, as in
     * .../shortvideo/like.
     */
    static final String SHORT_VIDEO = "/onMediaBackendBiz/onmedia/shortvideo/";

    private String msisdn() {
        // Empty when there is no signed-in account or the account has no number, so short-video
        // requests still go out without one.
        return getReengAccount() == null || getReengAccount().getJidNumber() == null ? "" : getReengAccount().getJidNumber();
    }

    /** A short-video answer: "data" is one video, or a list of them handed on with "lastId". */
    private HttpCallBack shortVideoAnswer(ApiCallbackV2 callback, boolean list) {
        // The raw ApiCallbackV2 lets one parser serve callbacks typed ArrayList<Video>,
        // ArrayList<Object> or Video. The caller's type must match what list selects, since
        // nothing checks it.
        return new HttpCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String data) throws Exception {
                // With no callback, as for like, save, log and watch-later, the body is not even
                // parsed.
                if (callback == null) return;
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
                // A missing code makes get return null and getAsInt throw. Http reports that as
                // onError with the exception's message.
                if (json.get("code").getAsInt() != 200) {
                    // A missing message gives onError(null).
                    callback.onError(json.has("message") ? json.get("message").getAsString() : null);
                    return;
                }
                com.google.gson.Gson gson = new com.google.gson.Gson();
                if (!list) {
                    // A single video comes with no cursor, so the message argument is null.
                    callback.onSuccess(null, gson.fromJson(json.get("data"), Video.class));
                    return;
                }
                ArrayList<Video> videos = new ArrayList<>();
                // A missing data array or lastId throws the same way and ends in onError.
                for (com.google.gson.JsonElement v : json.getAsJsonArray("data")) videos.add(gson.fromJson(v, Video.class));
                callback.onSuccess(json.get("lastId").getAsString(), videos);
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) callback.onError(message);
            }

            @Override
            public void onCompleted() {
                if (callback != null) callback.onComplete();
            }
        };
    }

    /** The recommended short videos after video, from offset page, pageSize of them. */
    @Override
    public void getListRecommendVideo(Video video, int page, int pageSize, ApiCallbackV2<ArrayList<Video>> callbackV2) {
        get(getDomainFile() + SHORT_VIDEO + "recommend")
                .putParameter("msisdn", msisdn())
                .putParameter("videoId", video == null ? "" : video.getId())
                .putParameter("offset", String.valueOf(page))
                .putParameter("limit", String.valueOf(pageSize))
                .withCallBack(shortVideoAnswer(callbackV2, true)).execute();
    }

    /**
     * Goes through the Gson list parser, so the ArrayList<Object> result holds Video items and the
     * message carries lastId.
     */
    @Override
    public void getShortVideoByCategory(String category, int page, int pageSize, String order, ApiCallbackV2<ArrayList<Object>> callbackV2) {
        get(getDomainFile() + SHORT_VIDEO + "category")
                .putParameter("msisdn", msisdn())
                .putParameter("category", category)
                .putParameter("offset", String.valueOf(page))
                .putParameter("limit", String.valueOf(pageSize))
                .withCallBack(shortVideoAnswer(callbackV2, true)).execute();
    }

    /** A video by its id or its link. */
    @Override
    public void getInfoVideoFromUrl(String id, ApiCallbackV2<Video> callback) {
        get(getDomainFile() + SHORT_VIDEO + "detail")
                .putParameter("msisdn", msisdn())
                .putParameter("id", id)
                .withCallBack(shortVideoAnswer(callback, false)).execute();
    }

    /** Sends the video's like state (the user has just changed it). */
    @Override
    public void likeOrUnlikeVideo(Video video) {
        // The path follows the video kind: a short video posts to .../shortvideo/like, any other
        // to .../video/like. value is the state the video already holds, 1 for liked. video must
        // be non-null.
        post(getDomainFile() + (video.isShortVideo() ? SHORT_VIDEO : CATEGORY_VIDEO) + "like")
                .putParameter("msisdn", msisdn())
                .putParameter("id", video.getId())
                .putParameter("value", video.isLike() ? "1" : "0")
                .withCallBack(shortVideoAnswer(null, false)).execute();
    }

    /** Sends the video's saved state (the user has just changed it). */
    @Override
    public void saveOrUnSaveVideo(Video video) {
        // Posts to the short-video path whatever the video's kind; value 1 means saved.
        post(getDomainFile() + SHORT_VIDEO + "save")
                .putParameter("msisdn", msisdn())
                .putParameter("id", video.getId())
                .putParameter("value", video.isSave() ? "1" : "0")
                .withCallBack(shortVideoAnswer(null, false)).execute();
    }

    /** How a viewing went: its state, error and the 5/15/30-second marks reached. */
    @Override
    public void callApiLog(Video video, LogModel model) {
        // Nothing is sent without both a video and a log model.
        if (video == null || model == null) return;
        // watched carries the highest mark reached. With isLog5 and isLog15 true but isLog30 false
        // it is 15; with none reached it is 0.
        post(getDomainFile() + SHORT_VIDEO + "log")
                .putParameter("msisdn", msisdn())
                .putParameter("id", video.getId())
                .putParameter("state", model.getState())
                .putParameter("errorDesc", model.getErrorDesc())
                .putParameter("watched", model.isLog30() ? "30" : model.isLog15() ? "15" : model.isLog5() ? "5" : "0")
                .withCallBack(shortVideoAnswer(null, false)).execute();
    }

    private static final String NOT_SENT = "request not sent by this build";

    /**
     * Called synchronously, so the caller sees onError and onComplete before the method returns,
     * on its own thread rather than through the main-thread handler.
     */
    private static void fail(ApiCallbackV2<?> callback) {
        callback.onError(NOT_SENT);
        callback.onComplete();
    }

    private static void fail(OnVideoCallback listener) {
        listener.onGetVideosError(NOT_SENT);
        listener.onGetVideosComplete();
    }

    private static void fail(OnCategoryCallback listener) {
        listener.onGetCategoriesError(NOT_SENT);
        listener.onGetCategoriesComplete();
    }

    /**
     * Used where a method has no way to report a failure: it returns a value, takes no callback,
     * or takes an ApiCallback, which declares no methods.
     */
    private static UnsupportedOperationException notSent() {
        return new UnsupportedOperationException(NOT_SENT);
    }

    /**
     * Each method below fails at once. One with a usable callback gets NOT_SENT, then completion;
     * the others throw, so callers must not reach them.
     */
    @Override public void getVideosByType(String videoType, OnVideoCallback listener) { fail(listener); }
    @Override public void getVideosByChannelId(String channelId, int page, int numberPerPage, String order, OnVideoCallback listener) { fail(listener); }
    @Override public void getMoviesByChannelIdV2(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2) { fail(callbackV2); }
    @Override public void getVideoRevenuesByChannelIdV2(String channelId, String date, int page, int pageSize, String order, ApiCallbackV2<ArrayList<VideoRevenue>> callbackV2) { fail(callbackV2); }
    @Override public void getMoviesByCategoryV2(String category, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2) { fail(callbackV2); }
    @Override public void getVideosByCategoryId(CompositeDisposable compositeDisposable, String caterogyId, int page, int numberPerPage, String order, OnVideoCallback listener) { fail(listener); }
    @Override public void searchVideoByName(CompositeDisposable compositeDisposable, String name, String type, int page, int numberPerPage, OnVideoCallback listener) { fail(listener); }
    @Override public void getVideosRelationship(CompositeDisposable compositeDisposable, String videoId, String videoName, String caterogyId, int page, int numberPerPage, String order, OnVideoCallback listener) { fail(listener); }
    @Override public void getVideosRelationship(String videoId, int page, int numberPerPage, String order, OnVideoCallback listener) { fail(listener); }
    @Override public void getCategories(OnCategoryCallback listener) { fail(listener); }
    @Override public void getVolumeFilmGroups(String channelId, ApiCallback apiCallback) { throw notSent(); }
    @Override public void getListFilmGroups(String type, String keySearch, int limit, ApiCallback apiCallback) { throw notSent(); }
    @Override public void likeOrUnlikeMovie(Movie movie) { throw notSent(); }
    /**
     * isSave returns a value and has no callback, so it can only throw.
     */
    @Override public boolean isSave(Video video) { throw notSent(); }
    @Override public void uploadVideo(Video video, String fileUpload, HttpProgressCallBack listener) { throw notSent(); }
    @Override public void addOrRemoveSaveVideo(Video video) { throw notSent(); }
    @Override public void uploadVideoYoutube(String videoUrl, String accessToken, boolean isLink, OnVideoCallback listener) { fail(listener); }
    @Override public void getVideoNewPublish(String countryCode, int type, ApiCallback listener) { throw notSent(); }
    @Override public void reportVideo(String userId, String videoId, String videoReportId, String type, String reportTitle, String reportExtend) { throw notSent(); }
    @Override public void getFilmGroupsRelated(String videoId, ApiCallbackV2<ArrayList<Object>> callbackV2) { fail(callbackV2); }
    @Override public void callApiLog(Video video) { throw notSent(); }
    @Override public void callApiLogView(Video video) { throw notSent(); }
    @Override public void removerVideo(String channelId, Video video) { throw notSent(); }
    @Override public void getCategoryUpload(OnCategoryCallback listener) { fail(listener); }
    @Override public void callApiAdsLog(Video video, int isActionClick) { throw notSent(); }
    @Override public void callApiAdsLog(Video video, int isActionClick, String type) { throw notSent(); }
    @Override public void getMovieInfo(Video video, ApiCallbackV2<Video> callback) { fail(callback); }
    @Override public void getInfoVideoFromUrl(CompositeDisposable compositeDisposable, String url, OnVideoCallback listener) { fail(listener); }
    @Override public void getInfoVideoFromUrl(CompositeDisposable compositeDisposable, Video video, OnVideoCallback listener) { fail(listener); }
    @Override public void uploadVideoInfo(Video video, boolean isLink, String title, String description, OnVideoCallback listener) { fail(listener); }
    @Override public void uploadVideo(Video video, String videoPath, OnVideoCallback listener) { fail(listener); }
    @Override public void shareVideo(FeedModelOnMedia model) { throw notSent(); }
    @Override public void getShortVideosSubTabHot(String type, int pivotId, int limit, String lastItemId, String tab, ApiCallbackV2<ArrayList<Object>> callbackV2) { fail(callbackV2); }
    @Override public void getLibrary(int page, int pageSize, int type, ApiCallbackV2<ArrayList<LibraryContent>> callbackV2) { fail(callbackV2); }
    @Override public void getChannelUserFollow(int page, ApiCallback callback) { throw notSent(); }

    /**
     * Base path of the long-video endpoints, used by the category feed, the categories,
     * watch-later and the like of non-short videos.
     */
    static final String CATEGORY_VIDEO = "/onMediaBackendBiz/onmedia/video/";
    /**
     * Preferences key of the watch-later id set kept on the device.
     */
    private static final String PREF_WATCH_LATER = "video_watch_later_ids";

    /**
     * A page of a category's feed from offset page, numberPerPage of them, after the cursor order
     * (the last id): onSuccess gets the next cursor and a list of two lists, the page's banners
     * (each with its position in the page) and its videos as the user sees them.
     */
    @Override
    public void getVideosByCategoryV2(String caterogyId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Object>> callbackV2) {
        get(getDomainFile() + CATEGORY_VIDEO + "getVideosByCate")
                .putParameter("msisdn", msisdn())
                .putParameter("categoryId", caterogyId)
                .putParameter("offset", String.valueOf(page))
                .putParameter("limit", String.valueOf(numberPerPage))
                .putParameter("lastId", order)
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        // Same code check as the other lists: a non-200 answer reports onError,
                        // then onComplete.
                        if (json.optInt("code") != 200) {
                            callbackV2.onError(json.optString("message"));
                            return;
                        }
                        ArrayList<com.jalrolix.mocha.model.tab_video.VideoBannerItem> banners = new ArrayList<>();
                        // Banners are optional; without the array the banner list is empty.
                        JSONArray array = json.optJSONArray("banners");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject bannerJson = array.getJSONObject(i);
                            // position is 0 when missing and is the banner's place within the page
                            // of videos.
                            banners.add(new com.jalrolix.mocha.model.tab_video.VideoBannerItem(bannerJson.optString("id"),
                                    bannerJson.optString("title"), bannerJson.optString("image"), bannerJson.optInt("position")));
                        }
                        ArrayList<Video> videos = new ArrayList<>();
                        array = json.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject videoJson = array.getJSONObject(i);
                            // Category feed items are never marked short, whatever the answer
                            // holds.
                            Video video = new Video(videoJson.optString("id"), videoJson.optString("title"), videoJson.optString("imagePath"),
                                    videoJson.optString("link"), videoJson.optLong("totalView"), videoJson.optInt("itemStatus"), false);
                            JSONObject channelJson = videoJson.optJSONObject("channel");
                            // The channel is set only when the item carries one.
                            if (channelJson != null) video.setChannel(new Channel(channelJson.optString("id"), channelJson.optString("channelName"), channelJson.optString("channelAvatar")));
                            // Counts and the like state come from the answer, and are 0 or false
                            // when absent.
                            video.setTotalLike(videoJson.optLong("totalLike"));
                            video.setLike(videoJson.optBoolean("isLike"));
                            video.setTotalComment(videoJson.optLong("totalComment"));
                            video.setTotalShare(videoJson.optLong("totalShare"));
                            videos.add(video);
                        }
                        // Index 0 holds the banners and index 1 the videos; callers must unpack
                        // them in that order.
                        ArrayList<Object> result = new ArrayList<>();
                        result.add(banners);
                        result.add(videos);
                        // The answer's lastId is the next cursor, to be sent back as order for the
                        // following page.
                        callbackV2.onSuccess(json.optString("lastId"), result);
                    }

                    @Override
                    public void onFailure(String message) {
                        callbackV2.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callbackV2.onComplete();
                    }
                }).execute();
    }

    /** The ids the user put aside to watch later, kept on the device. */
    private java.util.Set<String> watchLaterIds() {
        // Copied into a new HashSet because the set SharedPreferences returns must not be
        // modified. A missing key gives an empty set.
        return new java.util.HashSet<>(application.getPref().getStringSet(PREF_WATCH_LATER, new java.util.HashSet<>()));
    }

    @Override
    public boolean isWatchLater(Video video) {
        // A null video is never watch-later.
        return video != null && watchLaterIds().contains(video.getId());
    }

    /** Keeps the video's watch-later state (the user has just changed it) and sends it. */
    @Override
    public void addOrRemoveWatchLater(Video video) {
        java.util.Set<String> ids = watchLaterIds();
        // The video already holds its new state: true adds its id and false removes it. Adding an
        // id already present, or removing one that is absent, changes nothing.
        if (video.isWatchLater()) ids.add(video.getId());
        else ids.remove(video.getId());
        // apply() writes in the background, and the local change stays whatever the request below
        // returns.
        application.getPref().edit().putStringSet(PREF_WATCH_LATER, ids).apply();
        // Posted to the long-video path with value 1 or 0; the answer is not read.
        post(getDomainFile() + CATEGORY_VIDEO + "watchLater")
                .putParameter("msisdn", msisdn())
                .putParameter("id", video.getId())
                .putParameter("value", video.isWatchLater() ? "1" : "0")
                .withCallBack(shortVideoAnswer(null, false)).execute();
    }

    /** The video service's categories (Category items). */
    @Override
    public void getCategoriesV2(ApiCallbackV2<ArrayList<Object>> callbackV2) {
        get(getDomainFile() + CATEGORY_VIDEO + "getCategories")
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        JSONObject json = new JSONObject(data);
                        // Same code check as the other lists; each item becomes a Category from
                        // its id and categoryName.
                        if (json.optInt("code") != 200) {
                            callbackV2.onError(json.optString("message"));
                            return;
                        }
                        ArrayList<Object> categories = new ArrayList<>();
                        JSONArray array = json.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            JSONObject categoryJson = array.getJSONObject(i);
                            categories.add(new com.jalrolix.mocha.model.tab_video.Category(categoryJson.optString("id"), categoryJson.optString("categoryName")));
                        }
                        // The message argument carries the server's message here, not a cursor.
                        callbackV2.onSuccess(json.optString("message"), categories);
                    }

                    @Override
                    public void onFailure(String message) {
                        callbackV2.onError(message);
                    }

                    @Override
                    public void onCompleted() {
                        callbackV2.onComplete();
                    }
                }).execute();
    }
}
