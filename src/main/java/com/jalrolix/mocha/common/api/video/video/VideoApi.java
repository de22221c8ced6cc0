/*
 * Declares the video tab operations: listing videos, movies, short videos and categories by
 * channel or category, search, recommendations, uploads, likes, watch-later and saved lists,
 * reporting, view and ads logging, and library and live stream queries. Results come back through
 * OnVideoCallback, OnCategoryCallback, ApiCallback, ApiCallbackV2 or HttpProgressCallBack, while
 * several log and toggle methods take no callback at all. Nine path constants name backend
 * endpoints, and the last three methods have empty default bodies.
 */
package com.jalrolix.mocha.common.api.video.video;

import com.jalrolix.mocha.common.api.base.ApiCallback;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.http.HttpProgressCallBack;
import com.jalrolix.mocha.common.api.video.callback.OnCategoryCallback;
import com.jalrolix.mocha.common.api.video.callback.OnVideoCallback;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.LibraryContent;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.model.tab_video.VideoRevenue;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.short_video.player.LogModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public interface VideoApi {

    /**
     * Endpoint path strings; all nine share the /onMediaBackendBiz/onmedia/video prefix, so a
     * change to that service path touches each of them.
     */
    String GET_LIBRARY = "/onMediaBackendBiz/onmedia/video/getLibrary";
    String GET_VIDEO_DETAIL_BY_URL = "/onMediaBackendBiz/onmedia/video/getVideoDetail";
    String GET_LIST_RECOMMEND_VIDEO = "/onMediaBackendBiz/onmedia/video/recommend";
    String API_LOG_VIEW = "/onMediaBackendBiz/onmedia/video/logview";
    String API_LOG_ADS = "/onMediaBackendBiz/onmedia/video/logads";
    String API_FOLLOW_CHANNEL = "/onMediaBackendBiz/onmedia/video/userFollowChanel";
    String GET_LIST_SHORT_VIDEO_BY_CHANNEL = "/onMediaBackendBiz/onmedia/video/getListVideoShortByChannel";
    String GET_LIST_SHORT_VIDEO_BY_CATE = "/onMediaBackendBiz/onmedia/video/getListVideoShortByCat";
    String GET_LIST_SHORT_VIDEO_TAB_HOT = "/onMediaBackendBiz/onmedia/video/getListHotVideoShort";

    void getVideosByType(String videoType, OnVideoCallback listener);

    /**
     * Deprecated; getVideosByChannelIdV2 takes the same channel, paging and order arguments and
     * returns a typed video list through ApiCallbackV2.
     */
    @Deprecated
    void getVideosByChannelId(String channelId, int page, int numberPerPage, String order, OnVideoCallback listener);

    void getVideosByChannelIdV2(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2);

    void getMoviesByChannelIdV2(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2);

    void getVideoRevenuesByChannelIdV2(String channelId, String date, int page, int pageSize, String order, ApiCallbackV2<ArrayList<VideoRevenue>> callbackV2);

    void getMoviesByCategoryV2(String category, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2);

    void getShortVideosByChannelId(String channelId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Video>> callbackV2);

    /**
     * Unlike the channel variant, results arrive as a list of Object, so callers must check or
     * cast each entry.
     */
    void getShortVideoByCategory(String category, int page, int pageSize, String order, ApiCallbackV2<ArrayList<Object>> callbackV2);

    /**
     * Deprecated; getVideosByCategoryV2 takes the same category, paging and order arguments
     * without a CompositeDisposable.
     */
    @Deprecated
    void getVideosByCategoryId(CompositeDisposable compositeDisposable, String caterogyId, int page, int numberPerPage, String order, OnVideoCallback listener);

    void getVideosByCategoryV2(String caterogyId, int page, int numberPerPage, String order, ApiCallbackV2<ArrayList<Object>> callbackV2);

    /**
     * Takes the caller's CompositeDisposable, the RxJava container whose clearing disposes any
     * subscriptions added to it.
     */
    void searchVideoByName(CompositeDisposable compositeDisposable, String name, String type, int page, int numberPerPage, OnVideoCallback listener);

    /**
     * This overload also narrows by video name and category and takes a disposable container; the
     * shorter one below uses only the video id.
     */
    void getVideosRelationship(CompositeDisposable compositeDisposable, String videoId, String videoName, String caterogyId, int page, int numberPerPage, String order, OnVideoCallback listener);

    void getVideosRelationship(String videoId, int page, int numberPerPage, String order, OnVideoCallback listener);

    /**
     * Deprecated; getCategoriesV2 returns categories as Object entries through ApiCallbackV2
     * instead of separate category and ads lists.
     */
    @Deprecated
    void getCategories(OnCategoryCallback listener);

    void getCategoriesV2(ApiCallbackV2<ArrayList<Object>> callbackV2);

    void getVolumeFilmGroups(String channelId, ApiCallback apiCallback);

    @Deprecated
    void getListFilmGroups(String type, String keySearch, int limit, ApiCallback apiCallback);

    /**
     * Takes no callback, so whether the like or the unlike happened is not returned to the caller.
     */
    void likeOrUnlikeVideo(Video video);

    void likeOrUnlikeMovie(Movie movie);

    /**
     * Answers synchronously through the return value, unlike most methods here.
     */
    boolean isWatchLater(Video video); //check video co trong danh sach xem sau ko

    boolean isSave(Video video); //check video co trong danh sach video luu ko

    /**
     * This uploadVideo overload reports progress through HttpProgressCallBack; the two-argument
     * path overload reports through OnVideoCallback instead.
     */
    void uploadVideo(Video video, String fileUpload, HttpProgressCallBack listener);

    void addOrRemoveWatchLater(Video video);

    void addOrRemoveSaveVideo(Video video);

    void uploadVideoYoutube(String videoUrl, String accessToken, boolean isLink, OnVideoCallback listener);

    void getVideoNewPublish(String countryCode, int type, ApiCallback listener);

    void reportVideo(String userId, String videoId, String videoReportId, String type, String reportTitle, String reportExtend);

    void getFilmGroupsRelated(String videoId, ApiCallbackV2<ArrayList<Object>> callbackV2);

    void getListRecommendVideo(Video video, int page, int pageSize, ApiCallbackV2<ArrayList<Video>> callbackV2);

    /**
     * callApiLog has two overloads; this one sends an extra LogModel alongside the video.
     */
    void callApiLog(Video video, LogModel model);

    void callApiLog(Video video);

    void callApiLogView(Video video);

    void removerVideo(String channelId, Video video);

    void getCategoryUpload(OnCategoryCallback listener);

    /**
     * isActionClick is an int, not a boolean; the three-argument form adds a type string.
     */
    void callApiAdsLog(Video video, int isActionClick);

    void callApiAdsLog(Video video, int isActionClick, String type);

    void getMovieInfo(Video video, ApiCallbackV2<Video> callback);

    /**
     * Three getInfoVideoFromUrl overloads: by URL or by Video with an OnVideoCallback and
     * disposable container, or by id with ApiCallbackV2 returning one Video.
     */
    void getInfoVideoFromUrl(CompositeDisposable compositeDisposable, String url, OnVideoCallback listener);

    void getInfoVideoFromUrl(CompositeDisposable compositeDisposable, Video video, OnVideoCallback listener);

    void getInfoVideoFromUrl(String id, ApiCallbackV2<Video> callback);

    void uploadVideoInfo(Video video, boolean isLink, String title, String description, OnVideoCallback listener);

    void uploadVideo(Video video, String videoPath, OnVideoCallback listener);

    void shareVideo(FeedModelOnMedia model);

    /**
     * Paging here uses pivotId and lastItemId rather than a page number.
     */
    void getShortVideosSubTabHot(String type, int pivotId, int limit, String lastItemId, String tab, ApiCallbackV2<ArrayList<Object>> callbackV2);

    void getLibrary(int page, int pageSize, int type, ApiCallbackV2<ArrayList<LibraryContent>> callbackV2);

    void getChannelUserFollow(int page, ApiCallback callback);

    void saveOrUnSaveVideo(Video video);

    /**
     * The default body does nothing, so an implementation that does not override it never calls
     * the callback and a caller waiting on it gets nothing.
     */
    default void getTopChannel(int limit, int type, ApiCallbackV2<ArrayList<Object>> callback){}

    /**
     * Also an empty default; the callback is never invoked unless overridden.
     */
    default void getTopLiveStream(int type, int offset, int limit, ApiCallbackV2<ArrayList<Object>> callback) {}

    /**
     * Empty default as well; results arrive only from implementations that override it.
     */
    default void searchLiveStreamRM(String lastId, int limit, ApiCallbackV2<ArrayList<VideoLiveModel>> callback) {}

}
