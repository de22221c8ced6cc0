package com.jalrolix.mocha.common.api.base;

/**
 * Receives the result of an API call.
 */
public interface ApiCallback<T> {
}
