package com.jalrolix.mocha.common.utils;

import android.app.Activity;

import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;
import com.jalrolix.mocha.util.Log;

/** Opens the video screens (ApplicationComponent.providesUtils). */
public class Utils {
    public void openVideoDetail(Activity activity, Video video) {
        if (activity != null && video != null) VideoPlayerActivity.start(activity, video, "home", false);
    }

    /** A movie plays in the video player (the first commit holds no movie screen). */
    public void openMovieDetail(Activity activity, Movie movie) {
        if (activity == null || movie == null) return;
        openVideoDetail(activity, new Video(movie.getId(), movie.getName(), movie.getImagePath(), movie.getLink(), 0, 0, false));
    }

    /** A channel's page: no first-commit screen hosts it yet, so nothing opens. */
    public void openChannelInfo(Activity activity, Channel channel) {
        Log.i("Utils", "channel page is not in the build: " + (channel == null ? null : channel.getId()));
    }
}
