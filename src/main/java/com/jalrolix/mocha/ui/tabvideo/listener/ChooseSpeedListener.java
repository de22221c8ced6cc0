package com.jalrolix.mocha.ui.tabvideo.listener;

/**
 * The player's speed list: the option at position was tapped.
 */
public interface ChooseSpeedListener {
    void clickSpeed(int position);
}
