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
 * One backend request, sent in the background. It is built with Http.post(url).putParameter(...)
 * and sent with execute(), POST parameters as a form.
 */
public class Http {
    private static final String TAG = "Http";
    private static final OkHttpClient client = new OkHttpClient();

    private Http() {
    }

    public static Builder post(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        private Builder(String url) {
            this.url = url;
        }

        /**
         * A null value is sent as an empty one.
         */
        public Builder putParameter(String key, String value) {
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
}
