package com.jalrolix.mocha.common.api.http;

import com.jalrolix.mocha.util.Log;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One backend request: parameters are added in order, then execute() sends it in the
 * background, as a form for POST.
 */
public class Http {
    private static final String TAG = "Http";
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    private Http(String url) {
        this.url = url;
    }

    public static Http post(String url) {
        return new Http(url);
    }

    /**
     * A null value is sent as an empty one.
     */
    public Http putParameter(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public void execute() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "POST " + url + " failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "POST " + url + " -> " + response.code());
                response.close();
            }
        });
    }
}
