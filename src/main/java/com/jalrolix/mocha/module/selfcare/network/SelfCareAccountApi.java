package com.jalrolix.mocha.module.selfcare.network;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.helper.VolleyHelper;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-care account: its access token (stored at sign-in) and the account's details.
 */
public class SelfCareAccountApi {
    private static final String TAG = "SelfCareAccountApi";
    private static SelfCareAccountApi mInstance;
    private final ApplicationController mApplication;

    private SelfCareAccountApi(ApplicationController application) {
        mApplication = application;
    }

    public static synchronized SelfCareAccountApi getInstant(ApplicationController application) {
        if (mInstance == null) mInstance = new SelfCareAccountApi(application);
        return mInstance;
    }

    public String getAccessToken() {
        return mApplication.getPref().getString("SC_KEY_ACCESS_TOKEN", "");
    }

    public void getInfoAccount(SCAccountCallback.SCAccountApiListener listener) {
        String url = UrlConfigHelper.getInstance(mApplication).getDomainFile() + "/myid/account/api/info";
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                listener.onSuccess(response);
            } catch (JSONException e) {
                listener.onError(-1, e.getMessage());
            }
        }, error -> listener.onError(error.networkResponse == null ? -1 : error.networkResponse.statusCode,
                error.toString())) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + getAccessToken());
                return headers;
            }
        };
        VolleyHelper.getInstance(mApplication).addRequestToQueue(request, TAG, false);
    }
}
