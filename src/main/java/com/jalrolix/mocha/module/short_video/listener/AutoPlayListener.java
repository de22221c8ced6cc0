package com.jalrolix.mocha.module.short_video.listener;

/**
 * What a short-video player tells its row: prepared, failed, ended, playing or paused.
 */
public interface AutoPlayListener {
    void onPrepared();

    void onError();

    void onComplete();

    void onPlayerStateChanged(boolean playing);
}
