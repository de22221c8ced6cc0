/*
 * Callbacks into the short-video screen. onAddData and onBindFirstVideo carry feed results,
 * onPlaybackState carries play or pause, and the rest carry taps on a row's controls, each with
 * the tapped view and usually the video and its position.
 */
package com.jalrolix.mocha.module.short_video.listener;

import android.view.View;

import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerAdapter;

import java.util.ArrayList;

/**
 * The short-video screen, as its feed (ShortVideoViewModel) and its rows (ShortVideoPlayerAdapter)
 * report to it.
 */
public interface ShortVideoPlayerListener {
    void onAddData(ArrayList<Video> videos);

    void onBindFirstVideo(Video video);

    void onPlaybackState(boolean playing);

    void clickBanner(Video video, ShortVideoPlayerAdapter.ShortVideoHolder holder);

    void onClickSearch(View view, int position);

    void onClickMiniPlayer(View view, int position);

    void onClickOptionItem(View view, Video video, int position);

    void onClickLikeItem(View view, Video video, int position);

    void onClickCommentItem(View view, Video video, int position);

    void onClickShareItem(View view, Video video, int position);

    /**
     * Unlike the other item taps, save carries no position.
     */
    void onClickSave(View view, Video video);

    void onClickChannel(View view, Video video, int position);

    void onClickSubscribeChannel(View view, Channel channel, int position);
}
