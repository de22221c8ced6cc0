package com.jalrolix.mocha.common.api.base;

/**
 * An ApiCallbackV2 that also hears an upload's progress (0 to 1).
 */
public interface ApiCallbackProgressV2<T> extends ApiCallbackV2<T> {
    default void onProgress(float progress) {
    }
}
