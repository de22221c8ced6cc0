package com.jalrolix.mocha.common.utils;

import android.app.Activity;

import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.ui.tabvideo.channelDetail.ChannelDetailActivity;
import com.jalrolix.mocha.ui.tabvideo.playVideo.VideoPlayerActivity;

/** Opens the video screens (ApplicationComponent.providesUtils); the signed-in user's own channel. */
public class Utils {
    private Channel channelInfo;

    /** The user's own channel (none until the user opens one). */
    public Channel getChannelInfo() {
        return channelInfo;
    }

    public void openVideoDetail(Activity activity, Video video) {
        if (activity != null && video != null) VideoPlayerActivity.start(activity, video, "home", false);
    }

    /** A movie plays in the video player (the first commit holds no movie screen). */
    public void openMovieDetail(Activity activity, Movie movie) {
        if (activity == null || movie == null) return;
        openVideoDetail(activity, new Video(movie.getId(), movie.getName(), movie.getImagePath(), movie.getLink(), 0, 0, false));
    }

    /** A channel's page: its videos (ChannelDetailActivity). */
    public void openChannelInfo(Activity activity, Channel channel) {
        if (activity != null && channel != null) ChannelDetailActivity.start(activity, channel);
    }

    /** The share sheet with the video's link. */
    public void openShareMenu(Activity activity, Video video) {
        ShareUtils.openShareMenu(activity, video, true);
    }

    /** The video's comments, in a sheet over the screen. */
    public void openCommentVideo(Activity activity, Video video) {
        if (!(activity instanceof androidx.fragment.app.FragmentActivity) || video == null) return;
        new com.jalrolix.mocha.module.video.dialog.DialogCommentVideo(video.getLink(), false, video.getId(), 0, "", null, 4, true, false, false)
                .show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "DialogCommentVideo");
    }
}
