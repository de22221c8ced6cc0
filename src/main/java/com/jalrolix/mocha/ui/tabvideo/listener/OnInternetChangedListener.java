package com.jalrolix.mocha.ui.tabvideo.listener;

/** Told when the device's internet connection comes back or goes. */
public interface OnInternetChangedListener {
    void onInternetChanged();
}
