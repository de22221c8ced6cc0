package com.jalrolix.mocha.module.utilities.network.helpers;

/** The answer of a call started through NetworkModule.Composite. */
public interface BaseResponseListener<T> {
    void onStartCall();

    void onSuccess(T response);

    void onError(Throwable error);
}
