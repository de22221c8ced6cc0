package com.jalrolix.mocha.module.selfcare.network;

import org.json.JSONException;

public class SCAccountCallback {
    public interface SCAccountApiListener {
        void onSuccess(String response) throws JSONException;

        void onError(int errorCode, String message);
    }
}
