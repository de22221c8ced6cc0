package com.jalrolix.mocha.common.api.http;

/**
 * Receives the body of a request (Http) on the main thread; a failure (no answer, an HTTP error,
 * or an exception thrown by onSuccess) goes to onFailure.
 */
public abstract class HttpCallBack {

    public abstract void onSuccess(String data) throws Exception;

    public void onFailure(String message) {
    }

    /**
     * After onSuccess or onFailure.
     */
    public void onCompleted() {
    }
}
