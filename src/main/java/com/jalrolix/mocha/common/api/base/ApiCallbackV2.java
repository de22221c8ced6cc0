package com.jalrolix.mocha.common.api.base;

import org.json.JSONException;

/**
 * Receives the result of an API call on the main thread: onSuccess with the server's message
 * and the parsed result, or onError with a message; onComplete follows either.
 */
public interface ApiCallbackV2<T> {
    void onSuccess(String msg, T result) throws JSONException;

    default void onError(String s) {
    }

    default void onComplete() {
    }
}
