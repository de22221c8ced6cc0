/*
 * Binds one row of the player's episode list and reports taps through ChooseEpisodeListener.
 * bindData stores the video and position that the click handler, set once in the constructor,
 * reads at tap time.
 */
package com.jalrolix.mocha.ui.tabvideo.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.ui.tabvideo.listener.ChooseEpisodeListener;

/**
 * An episode of the player's list: "Episode n" for a movie, the video's title otherwise; the one
 * playing is highlighted, a tap chooses it.
 */
public class VideoEpisodePlayerHolder extends BaseAdapter.ViewHolder {
    private final Activity activity;
    private final ChooseEpisodeListener listener;
    private final boolean isMovies;
    private final TextView tvEpisode;
    private Video video;
    private int position;

    public VideoEpisodePlayerHolder(View view, Activity activity, ChooseEpisodeListener listener, boolean isMovies) {
        super(view);
        this.activity = activity;
        this.listener = listener;
        this.isMovies = isMovies;
        tvEpisode = view.findViewById(R.id.tv_episode);
        // Reads the fields when tapped, so it reports the latest bind. A row last bound to a
        // non-video item ignores taps.
        view.setOnClickListener(v -> {
            if (this.listener != null && video != null) this.listener.onChooseEpisode(video, position);
        });
    }

    public void bindData(Object item, int position, boolean isCurrent) {
        this.position = position;
        // A non-Video item clears the video and returns, leaving the views as the previous bind
        // left them.
        video = item instanceof Video ? (Video) item : null;
        if (video == null) return;
        // Episode numbers start at 1: position 0 shows the video_episode string with 1.
        tvEpisode.setText(isMovies ? activity.getString(R.string.video_episode, position + 1) : video.getTitle());
        // Selected state and colour both follow isCurrent, so rebinding a recycled row resets
        // both.
        tvEpisode.setSelected(isCurrent);
        tvEpisode.setTextColor(ContextCompat.getColor(activity, isCurrent ? R.color.videoColorSelect : R.color.videoColorNormal));
    }
}
