package com.jalrolix.mocha.common.api.base;

import org.json.JSONException;

/**
 * Receives the result of an API call with the id of its last item, then onComplete.
 */
public interface ApiCallbackV2<T> {
    void onSuccess(String lastId, T result) throws JSONException;

    void onError(String message);

    void onComplete();
}
