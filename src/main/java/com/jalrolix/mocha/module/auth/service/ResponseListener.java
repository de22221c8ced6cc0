package com.jalrolix.mocha.module.auth.service;

/**
 * Result of one auth call run by BasePresenter.executeApiService.
 */
public interface ResponseListener<T> {
    void onSuccess(T response);

    void onError(Throwable e);
}
