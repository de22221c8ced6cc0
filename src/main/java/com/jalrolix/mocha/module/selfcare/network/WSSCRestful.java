package com.jalrolix.mocha.module.selfcare.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ReengAccount;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCLoyaltyBalanceModel;
import com.jalrolix.mocha.module.selfcare.network.restpaser.RestSCScratchCardHistory;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-care API (Volley) on the backend's domain. Every request carries the account's
 * number and its token as "Authorization: Bearer <token>".
 */
public class WSSCRestful {
    private static RequestQueue requestQueue;
    private final Context context;
    private final Gson gson = new Gson();

    public WSSCRestful(Context context) {
        this.context = context.getApplicationContext();
        synchronized (WSSCRestful.class) {
            if (requestQueue == null) {
                requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
                requestQueue.start();
            }
        }
    }

    public static String getToken() {
        ReengAccount account = ApplicationController.self().getReengAccountBusiness().getCurrentAccount();
        return "Bearer " + (account == null || account.getToken() == null ? "" : account.getToken());
    }

    /**
     * The loyalty balance of each of the account's numbers.
     */
    public void getBalance(Response.Listener<RestSCLoyaltyBalanceModel> listener, Response.ErrorListener errorListener) {
        get("/selfcare/loyalty/balance", RestSCLoyaltyBalanceModel.class, listener, errorListener);
    }

    /**
     * The account's scratch-card claims, newest first.
     */
    public void getListScratchCardHistory(Response.Listener<RestSCScratchCardHistory> listener, Response.ErrorListener errorListener) {
        get("/selfcare/scratch-card/history", RestSCScratchCardHistory.class, listener, errorListener);
    }

    private <T> void get(String path, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        String isdn = ApplicationController.self().getReengAccountBusiness().getJidNumber();
        String url = UrlConfigHelper.getInstance(context).getDomainFile() + path + "?isdn=" + Uri.encode(isdn == null ? "" : isdn);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    T data;
                    try {
                        data = gson.fromJson(response, type);
                    } catch (RuntimeException e) {
                        data = null;
                    }
                    listener.onResponse(data);
                }, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", getToken());
                return headers;
            }
        };
        requestQueue.add(request);
    }
}
