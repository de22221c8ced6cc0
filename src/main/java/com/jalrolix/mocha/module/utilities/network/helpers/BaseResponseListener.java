package com.jalrolix.mocha.module.utilities.network.helpers;

/**
 * The answer of a utilities API call: told when the call starts, then of its result or its failure.
 */
public interface BaseResponseListener<T> {
    void onStartCall();

    void onSuccess(T object);

    void onError(Throwable e);
}
