package com.jalrolix.mocha.ui.tabvideo.listener;

/**
 * A page of a tab bar: told when the tab at position is selected or tapped again, and when its
 * loading indicator is to stop.
 */
public interface OnTabListener {
    void onTabReselected(int position);

    void onTabSelected(int position);

    void onDisableLoading();
}
