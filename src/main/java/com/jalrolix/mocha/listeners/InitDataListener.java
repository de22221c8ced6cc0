/*
 * Callback interface with empty default hooks for "data ready" and for successful authentication.
 */
package com.jalrolix.mocha.listeners;

public interface InitDataListener {
    default void onDataReady() {}
    default void authSuccess() {}
}
