package com.jalrolix.mocha.module.selfcare.network;

import org.json.JSONException;

/**
 * Callbacks of the self-care account API (SelfCareAccountApi).
 */
public class SCAccountCallback {

    /**
     * onSuccess with the server's answer, or onError with an error code and message; both on the
     * main thread.
     */
    public interface SCAccountApiListener {
        void onSuccess(String response) throws JSONException;

        void onError(int errorCode, String message);
    }
}
