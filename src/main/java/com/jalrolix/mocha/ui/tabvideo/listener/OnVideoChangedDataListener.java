package com.jalrolix.mocha.ui.tabvideo.listener;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * Told when the user likes, shares, comments on, saves or puts aside to watch later a video
 * (ListenerUtils hands the changed video to every screen that shows it).
 */
public interface OnVideoChangedDataListener {
    void onVideoLikeChanged(Video video);

    void onVideoShareChanged(Video video);

    void onVideoCommentChanged(Video video);

    void onVideoSaveChanged(Video video);

    void onVideoWatchLaterChanged(Video video);
}
