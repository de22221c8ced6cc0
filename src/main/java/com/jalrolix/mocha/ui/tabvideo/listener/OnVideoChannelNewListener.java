package com.jalrolix.mocha.ui.tabvideo.listener;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * A channel's video grid: a tap on a video or on its option button, and the first page's loading.
 */
public interface OnVideoChannelNewListener {
    void onVideoOptionClick(Video video);

    void onVideoClick(Video video);

    void showLoading();

    void hideLoading();
}
