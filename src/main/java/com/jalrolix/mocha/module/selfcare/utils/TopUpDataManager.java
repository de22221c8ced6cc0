/*
 * Serves top-up detail to callers, calling the web service at most once per ten-minute window and
 * otherwise answering from memory or from a JSON copy kept in app preferences. getDetail compares
 * the current time with the stored response timestamp. When that window has passed, a network call
 * runs, and a successful result is kept in the field, serialized into preferences and timestamped
 * before the listener is told. Within the window, the in-memory object is returned directly; when
 * it is absent, the preference JSON is parsed on an I/O thread and delivered on the main thread.
 */
package com.jalrolix.mocha.module.selfcare.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.module.keeng.network.restful.ErrorRestListener;
import com.jalrolix.mocha.module.keeng.network.restful.ListenerRest;
import com.jalrolix.mocha.module.selfcare.model.TopupDetailResponse;
import com.jalrolix.mocha.module.selfcare.network.WSSCRestful;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class TopUpDataManager {

    public static final String DETAIL_TOP_UP_KEY = "detail_top_up_key";
    public static final String TIME_RESPONSE_KEY = "topup_time_key_receive_response";

    private ApplicationController app;
    private WSSCRestful wsscRestful;
    private TopupDetailResponse topUpDetail;
    private static TopUpDataManager instance;
    /**
     * 600000 ms, that is 10 min × 60 s × 1000 ms.
     */
    private static final long TIME_NEED_REFRESH = 10 * 60 * 1000;


    private TopUpDataManager(ApplicationController application) {
        wsscRestful = new WSSCRestful(application);
        this.app = application;
    }


    /**
     * Created on the first call; the ApplicationController passed then is the one kept, and
     * arguments on later calls are ignored.
     */
    public static TopUpDataManager getInstance(ApplicationController application) {
        if (instance == null) {
            instance = new TopUpDataManager(application);
        }
        return instance;
    }

    public void getDetail(final ListenerRest<TopupDetailResponse> listenerRest) {
        long currentTime = System.currentTimeMillis();
        // A missing key defaults to 0, so the difference far exceeds the threshold and a first
        // call goes to the network.
        long lastTimeCallWS = app.getPref().getLong(TIME_RESPONSE_KEY, 0);

        if (currentTime - lastTimeCallWS > TIME_NEED_REFRESH) {
            //cho qua nguong thoi gian duoc phep cho request
            // goi request chinh sua data
            wsscRestful.getTopupDetail(new Response.Listener<TopupDetailResponse>() {
                @Override
                public void onResponse(TopupDetailResponse response) {
                    if (response != null
                            && response.getResult() != null) {
                        TopUpDataManager.this.topUpDetail = response;
                        app.getPref().edit().putString(DETAIL_TOP_UP_KEY, new Gson().toJson(response)).apply();
                        // The timestamp is written only after a response with a non-null result,
                        // so an empty or failed reply leaves the old time and the next call tries
                        // the network again.
                        app.getPref().edit().putLong(TIME_RESPONSE_KEY, System.currentTimeMillis()).apply();
                        listenerRest.onResponse(response);
                    }
                }
            }, new ErrorRestListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                }
            });

        } else {//chua cho qua nguong thi thoi gian duoc phep cho request

            // The field is empty in a new process even when the stored timestamp is recent, hence
            // the fallback to the preference copy.
            if (topUpDetail == null) { //lay du lieu tu trong cache
                Observable.fromCallable(new Callable<TopupDetailResponse>() {
                            @Override
                            public TopupDetailResponse call() throws Exception {
                                String json = app.getPref().getString(DETAIL_TOP_UP_KEY, null);
                                if (json != null) {
                                    return new Gson().fromJson(json, TopupDetailResponse.class);
                                }
                                return null;
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TopupDetailResponse>() {
                            @Override
                            public void accept(TopupDetailResponse response) throws Exception {
                                listenerRest.onResponse(response);
                            }
                        });
            } else { // da ton tai object
                listenerRest.onResponse(topUpDetail);
            }
        }
    }

}
