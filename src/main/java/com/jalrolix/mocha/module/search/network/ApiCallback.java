package com.jalrolix.mocha.module.search.network;

/** The answer of one search: its result, or an error; then always onComplete. */
public interface ApiCallback<T> {
    void onSuccess(String msg, T result) throws Exception;

    void onError(String s);

    void onComplete();
}
