package com.jalrolix.mocha.common.api.base;

import org.json.JSONException;

/**
 * Result of a backend call: onSuccess with the server's message (or paging id) and the parsed
 * result, or onError with a message; onComplete after either.
 */
public interface ApiCallbackV2<T> {
    void onSuccess(String msg, T result) throws JSONException;

    void onError(String s);

    void onComplete();
}
