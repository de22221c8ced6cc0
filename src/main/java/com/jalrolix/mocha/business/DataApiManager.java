/*
 * Holds one shared cache of API results and a list of listeners. getChannelPublicChat answers from
 * the cached channel list when there is one, and otherwise, or on load-more, fetches a page
 * through PublicChatApi and stores the parsed list back in the cache. getAllFeature and
 * getPinFeature send selfcare requests through WSSCRestful and log any failure. Listeners added
 * with addListener are called in order by changeListPinItem.
 */
package com.jalrolix.mocha.business;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.model.home.GroupItemEdit;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.model.public_chat.ChannelModel;
import com.jalrolix.mocha.module.public_chat.network.PublicChatApi;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCAllIconApp;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCPinnedApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DataApiManager {
    private static DataApiManager instance;
    /**
     * Values are stored as Object, so each reader casts to the type its writer put under that key.
     */
    private Map<String, Object> dataHolder = new HashMap<>();
    private Map<String, Integer> dataStateApi = new HashMap<>();
    /**
     * Raw listeners, called in insertion order; one added twice is called twice, and
     * removeListener drops only its first occurrence.
     */
    private ArrayList<Response.Listener> dataListener = new ArrayList<>();
    private ArrayList<ItemMoreHome> listPin;
    private ArrayList<ItemMoreHome> listAll;

    public static DataApiManager getInstance() {
        if (instance == null) {
            instance = new DataApiManager();
        }
        return instance;
    }

    private DataApiManager() {

    }

    public void addListener(Response.Listener listener) {
        dataListener.add(listener);
    }

    public void removeListener(Response.Listener listener) {
        dataListener.remove(listener);
    }

    //<editor-fold defaultstate="collapsed" desc="Api public chat">

    public void getChannelPublicChat(boolean isLoadmore, int pageNumber, int page, final Response.Listener<ArrayList<ChannelModel>> successListener, final Response.Listener<String> errorListener) {
        boolean isCallApi = false;

        // A cached list is delivered at once, before any network call.
        if (dataHolder.get("pcc") != null) {
            successListener.onResponse((ArrayList<ChannelModel>) dataHolder.get("pcc"));
        } else {
            isCallApi = true;
        }

        // With the cache filled and isLoadmore false the method stops after that one callback.
        // With isLoadmore true it still fetches, so successListener runs twice: first with the
        // cached list, then with the new page.
        if (!isCallApi && !isLoadmore) return;

        PublicChatApi.getInstance().getListChannel(pageNumber, page, new HttpCallBack() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject jsonObject = new JSONObject(response);
                // A missing code reads as 0, so it goes, like any non-200 code, to errorListener
                // with the des text.
                if (jsonObject.optInt("code") == 200) {
                    Gson gson = new Gson();
                    ArrayList<ChannelModel> list = gson.fromJson(jsonObject.optString("data"), new TypeToken<ArrayList<ChannelModel>>() {
                    }.getType());
                    // Each successful page replaces the cached list rather than adding to it, so a
                    // later cached answer holds only the last page fetched.
                    dataHolder.put("pcc", list);
                    successListener.onResponse(list);
                } else {
                    if (errorListener != null) {
                        errorListener.onResponse(jsonObject.optString("des"));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (errorListener != null) {
                    errorListener.onResponse(message);
                }
            }
        });
    }
    //</editor-fold>

    public void getAllFeature(Context context, boolean isLoadmore) {
        new WSSCRestful(context).getAllIconApp(new Response.Listener<RestSCAllIconApp>() {
            @Override
            public void onResponse(RestSCAllIconApp result) {
                // A null result or an empty data list ends the callback with nothing done.
                if (result == null || result.getData() == null || result.getData().size() <= 0)
                    return;

                for (GroupItemEdit group : result.getData()) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
            }
        });
    }

    public void getPinFeature(Context context) {
        new WSSCRestful(context).getPinnedApp(new Response.Listener<RestSCPinnedApp>() {
            @Override
            public void onResponse(RestSCPinnedApp result) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("BottomSheetGroupIcon", "onErrorResponse: " + error.getMessage());
            }
        });
    }

    public void setListAll(ArrayList<ItemMoreHome> listAll) {
        this.listAll = listAll;
    }

    public void setListPin(ArrayList<ItemMoreHome> listPin) {
        this.listPin = listPin;
    }

    public void changeListPinItem() {
        for (Response.Listener listener : dataListener) {
            // Every listener gets the integer 1 as its payload, which tells it only that the
            // pinned items changed.
            listener.onResponse(1);
        }
    }
}
