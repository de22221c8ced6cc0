/*
 * Builds GET requests to the music service and queues them on the app's Volley queue. Each public
 * method names a server method and its query pairs, then hands them to get. get joins the
 * configured domain, PATH and method into a URL and tags the request with its path. GsonRequest
 * decodes the body into the caller's response class and passes it to the success listener.
 * Malformed JSON goes to the error listener instead.
 */
package com.jalrolix.mocha.module.keeng.network;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.keeng.App;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestAllModel;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestAllTopic;
import com.jalrolix.mocha.module.keeng.network.restpaser.RestTopicModel;

import java.nio.charset.StandardCharsets;

/**
 * The music service's API: GET requests on the backend domain under /KeengWSRestful/ws/common,
 * answered as JSON and parsed with Gson. Each request is tagged with its path (see
 * App.cancelPendingRequests).
 */
public class KeengApi {
    /**
     * The leading and trailing slashes let it sit between the domain and the method name. It is
     * also the start of every request's tag.
     */
    private static final String PATH = "/KeengWSRestful/ws/common/";
    /**
     * One Gson instance is shared by all requests. Gson instances are thread-safe, so parsing on
     * Volley's worker threads can share it.
     */
    private static final Gson GSON = new Gson();

    /**
     * page and num are sent as-is. For example, page 2 with num 20 gives "?page=2&num=20", and the
     * server decides how pages are counted.
     */
    public void getSongHot(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListSongHot", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    public void getSongNew(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListSongNewV4", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    public void getAlbumHot(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListAlbumHotV1", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    public void getAlbumNew(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListAlbumNewV4", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    public void getVideoHot(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListVideoHot", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    public void getVideoNew(int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListVideoNewV4", RestAllModel.class, listener, error, "page", page, "num", num);
    }

    /**
     * Takes no query parameters, so the URL is just the domain, PATH and method name.
     */
    public void getTopArtist(Response.Listener<RestAllTopic> listener, Response.ErrorListener error) {
        get("getTopArtist", RestAllTopic.class, listener, error);
    }

    public void getAllCate(Response.Listener<RestAllTopic> listener, Response.ErrorListener error) {
        get("getListCategory", RestAllTopic.class, listener, error);
    }

    /**
     * getTopic, getTophit and getSinger all send their id under the key "id" and parse into
     * RestTopicModel.
     */
    public void getInfoTopic(long id, Response.Listener<RestTopicModel> listener, Response.ErrorListener error) {
        get("getTopic", RestTopicModel.class, listener, error, "id", id);
    }

    public void getInfoTopHit(long id, Response.Listener<RestTopicModel> listener, Response.ErrorListener error) {
        get("getTophit", RestTopicModel.class, listener, error, "id", id);
    }

    /**
     * The singer id goes out under the key "id", not "singerId".
     */
    public void getInfoSinger(long singerId, Response.Listener<RestTopicModel> listener, Response.ErrorListener error) {
        get("getSinger", RestTopicModel.class, listener, error, "id", singerId);
    }

    /** The singer's media of one kind (1 songs, 2 albums, 3 videos), a page at a time. */
    public void getSingerDetail(long singerId, int type, int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListMediaOfSinger", RestAllModel.class, listener, error, "id", singerId, "type", type, "page", page, "num", num);
    }

    /**
     * The category id is sent as "id" next to the paging pair.
     */
    public void getSongByCateV2(long categoryId, int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListSongOfCategoryV2", RestAllModel.class, listener, error, "id", categoryId, "page", page, "num", num);
    }

    /** A chart's or topic's media of one kind (1 songs, 2 albums, 3 videos), a page at a time. */
    public void getTopHitDetail(long id, int type, int page, int num, Response.Listener<RestAllModel> listener, Response.ErrorListener error) {
        get("getListMediaOfTophit", RestAllModel.class, listener, error, "id", id, "type", type, "page", page, "num", num);
    }

    /**
     * params must alternate key and value. Both are turned to text with String.valueOf, so a null
     * becomes "null". The i + 1 < length test drops a trailing key that has no value. For example,
     * ("id", 7L, "type", 1) gives "?id=7&type=1".
     */
    private <T> void get(String method, Class<T> type, Response.Listener<T> listener, Response.ErrorListener error, Object... params) {
        // The domain is read on every call, so a changed domain applies to the next request.
        // appendQueryParameter encodes each key and value.
        Uri.Builder builder = Uri.parse(UrlConfigHelper.getInstance(ApplicationController.self()).getDomainFile() + PATH + method).buildUpon();
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        // The tag is PATH plus the method, for example "/KeengWSRestful/ws/common/getListSongHot",
        // so all pages of one method share a tag and can be cancelled together.
        App.getInstance().addToRequestQueue(new GsonRequest<>(builder.build().toString(), type, listener, error), PATH + method);
    }

    /**
     * A minimal Volley request that turns the response body into an object of the given class. It
     * keeps only the success listener itself and hands the error listener to Request.
     */
    private static class GsonRequest<T> extends Request<T> {
        private final Class<T> type;
        private final Response.Listener<T> listener;

        GsonRequest(String url, Class<T> type, Response.Listener<T> listener, Response.ErrorListener error) {
            // Volley calls the error listener passed to super for network failures and for the
            // ParseError returned below.
            super(Method.GET, url, error);
            this.type = type;
            this.listener = listener;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is always decoded as UTF-8, whatever charset the response headers name.
                String json = new String(response.data, StandardCharsets.UTF_8);
                // Cache headers from the response build the cache entry. An empty body makes Gson
                // return null, which reaches the success listener as null.
                return Response.success(GSON.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // The listener is called without a null check, so a caller must always pass one.
            listener.onResponse(response);
        }
    }
}
