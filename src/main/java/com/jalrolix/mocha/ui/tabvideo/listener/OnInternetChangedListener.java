package com.jalrolix.mocha.ui.tabvideo.listener;

/**
 * Told when the device's connection changes.
 */
public interface OnInternetChangedListener {
    void onInternetChanged();
}
