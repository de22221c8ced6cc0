package com.jalrolix.mocha.common.api.http;

/**
 * Answer of an Http request, delivered on the main thread: onSuccess with the body of a 2xx
 * answer (an exception it throws becomes onFailure), else onFailure; onCompleted last.
 */
public abstract class HttpCallBack {
    public abstract void onSuccess(String data) throws Exception;

    public void onFailure(String message) {
    }

    public void onCompleted() {
    }
}
