package com.jalrolix.mocha.ui.tabvideo.listener;

import com.jalrolix.mocha.model.tab_video.Video;

/**
 * The player's episode list: the episode at position was tapped.
 */
public interface ChooseEpisodeListener {
    void onChooseEpisode(Video video, int position);
}
