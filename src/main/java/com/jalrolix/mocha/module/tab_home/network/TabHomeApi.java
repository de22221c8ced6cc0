/*
 * Fetches the home tab's data over HTTP through one shared instance. getHomeV2 turns the feed JSON
 * into the ordered row models that the home adapter shows: parseHome builds the rows, and
 * mediaType and toMedia fill each item. It also keeps the raw response in preferences for later
 * cached starts. getNewHomeMytel fetches the account's home data and maps it with Gson. Both calls
 * send the account's jid number as msisdn.
 */
package com.jalrolix.mocha.module.tab_home.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.common.api.base.ApiCallbackV2;
import com.jalrolix.mocha.common.api.base.BaseApi;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.model.home.NewHomeMytelModel;
import com.jalrolix.mocha.module.tab_home.adapter.TabHomeAdapter;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.EntertainmentHL;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.model.TitleHome;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home tab's backend: the feed (banners and content boxes) and the home data of the
 * account (announcements, daily quest, banners, apps and games).
 */
public class TabHomeApi extends BaseApi {
    /**
     * Preference key of the last raw feed response that parsed without error.
     */
    public static final String PREF_CACHE_HOME_V2 = "PREF_CACHE_HOME_V2";
    private static TabHomeApi instance;

    private TabHomeApi(ApplicationController application) {
        super(application);
    }

    public static synchronized TabHomeApi getInstance() {
        // A new instance is made whenever the current application object differs from the one the
        // instance was built with, so it never keeps an older ApplicationController.
        if (instance == null || instance.application != ApplicationController.self()) {
            instance = new TabHomeApi(ApplicationController.self());
        }
        return instance;
    }

    /**
     * The feed as home rows: the banner slider (a HomeModel of type 1) first, the highlight sliders
     * (a HomeModel of type 21 holding an EntertainmentHL each) next, then for each box
     * its title and a HomeModel of type 26 with its items. With showCache, the last feed received
     * is delivered first, then the fresh one.
     */
    public void getHomeV2(boolean showCache, TabHomeListener.GetHomeCallback callback) {
        String cache = application.getPref().getString(PREF_CACHE_HOME_V2, "");
        // With showCache the callback can fire twice: first with the cached rows, then with the
        // network result.
        if (showCache && !TextUtils.isEmpty(cache)) {
            try {
                callback.onGetDataSuccess(parseHome(cache));
            } catch (Exception e) {
                // A cached feed that no longer parses is dropped so it is not tried again; the
                // network call still runs.
                application.getPref().edit().remove(PREF_CACHE_HOME_V2).apply();
            }
        }
        Http.get(getDomainFile() + "/tab-home/v2")
                .putParameter("msisdn", application.getReengAccountBusiness().getJidNumber())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        // The response is parsed before it is saved, so one that throws (a code
                        // other than 200, or bad JSON) is never cached.
                        ArrayList<Object> items = parseHome(data);
                        application.getPref().edit().putString(PREF_CACHE_HOME_V2, data).apply();
                        callback.onGetDataSuccess(items);
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onGetDataError(message);
                    }
                }).execute();
    }

    static ArrayList<Object> parseHome(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // The server's code must be 200. Otherwise the exception carries des, or "code N" when des
        // is absent; for example, {"code":500} gives "code 500". A missing code reads as 0.
        if (json.optInt("code") != 200) throw new Exception(json.optString("des", "code " + json.optInt("code")));
        JSONObject data = json.getJSONObject("data");
        ArrayList<Object> items = new ArrayList<>();
        JSONArray banners = data.optJSONArray("banners");
        // The slider row is added only when there is at least one banner, and banners take media
        // type 0.
        if (banners != null && banners.length() > 0) {
            HomeModel slide = new HomeModel(0);
            slide.type = TabHomeAdapter.TYPE_SLIDE_BANNER;
            slide.datas = new ArrayList<>();
            for (int i = 0; i < banners.length(); i++) {
                slide.datas.add(toMedia(banners.getJSONObject(i), 0));
            }
            items.add(slide);
        }
        JSONArray highlights = data.optJSONArray("highlights");
        if (highlights != null && highlights.length() > 0) {
            HomeModel row = new HomeModel();
            row.type = TabHomeAdapter.TYPE_ENTERTAINMENT_HIGHLIGHT;
            row.datas = new ArrayList<>();
            for (int i = 0; i < highlights.length(); i++) {
                JSONObject slider = highlights.getJSONObject(i);
                JSONArray list = slider.optJSONArray("items");
                // Sliders without items are skipped. The highlights row itself is still added
                // whenever the array is non-empty, even if it ends up with no sliders.
                if (list == null || list.length() == 0) continue;
                EntertainmentHL hl = new EntertainmentHL();
                hl.type = slider.optInt("type");
                hl.data = new ArrayList<>();
                for (int j = 0; j < list.length(); j++) {
                    // The slider's type indexes HIGHLIGHT_MEDIA_TYPES, so type 0 gives items of
                    // media type 3.
                    hl.data.add(toMedia(list.getJSONObject(j), HIGHLIGHT_MEDIA_TYPES[hl.type]));
                }
                row.datas.add(hl);
            }
            items.add(row);
        }
        JSONArray boxes = data.optJSONArray("boxes");
        for (int i = 0; boxes != null && i < boxes.length(); i++) {
            JSONObject box = boxes.getJSONObject(i);
            String type = box.optString("type");
            JSONArray list = box.optJSONArray("items");
            // A box with no items adds neither its title nor its row. For example, a music box
            // titled Top with one item adds a TitleHome "Top", then a row holding one media item
            // of type 2.
            if (list == null || list.length() == 0) continue;
            TitleHome title = new TitleHome();
            title.title = box.optString("title");
            title.deeplink = box.optString("deeplink");
            // Only live boxes get a flash title.
            title.isFlash = "live".equals(type);
            items.add(title);
            HomeModel row = new HomeModel();
            row.type = TabHomeAdapter.TYPE_BOX_HORIZONTAL;
            row.datas = new ArrayList<>();
            for (int j = 0; j < list.length(); j++) {
                row.datas.add(toMedia(list.getJSONObject(j), mediaType(type)));
            }
            items.add(row);
        }
        return items;
    }

    /** The media type of a highlight slider's items, by its kind: 0 movies, 1 videos, 2 music, 3 short videos. */
    private static final int[] HIGHLIGHT_MEDIA_TYPES = {3, 1, 2, 5};

    /**
     * The media type that picks the screen a tap opens: 1 video, 2 music, 3 movie, 5 short,
     * -1 live; 0 (a link) for any other box.
     */
    static int mediaType(String boxType) {
        // boxType is not null here, because optString returns an empty string for a missing key,
        // and an empty string falls to 0.
        switch (boxType) {
            case "video":
                return 1;
            case "music":
                return 2;
            case "film":
                return 3;
            case "short_video":
                return 5;
            case "live":
                return -1;
            default:
                return 0;
        }
    }

    private static MediaHomeModel toMedia(JSONObject item, int type) {
        MediaHomeModel media = new MediaHomeModel(type);
        // Missing fields read as empty strings, and a missing itemType reads as 0, following
        // org.json's opt methods.
        media.id = item.optString("id");
        media.name = item.optString("name");
        media.image = item.optString("image");
        media.url = item.optString("url");
        media.itemType = item.optInt("itemType");
        media.content = item.optString("content");
        return media;
    }

    public void getNewHomeMytel(ApiCallbackV2<NewHomeMytelModel> callback) {
        Http.get(getDomainFile() + "/tab-home/mytel")
                .putParameter("msisdn", application.getReengAccountBusiness().getJidNumber())
                .withCallBack(new HttpCallBack() {
                    @Override
                    public void onSuccess(String data) throws Exception {
                        NewHomeMytelModel model = new Gson().fromJson(data, NewHomeMytelModel.class);
                        // The success message is empty, and onComplete is called after onSuccess
                        // and after onError alike.
                        callback.onSuccess("", model);
                        callback.onComplete();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onError(message);
                        callback.onComplete();
                    }
                }).execute();
    }
}
