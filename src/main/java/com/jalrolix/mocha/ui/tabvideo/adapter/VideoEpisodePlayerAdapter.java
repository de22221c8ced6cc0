/*
 * Lists the episodes of a series for the player screen. Video items get an episode holder and
 * anything else gets an empty holder. The row whose position equals currentPosition is bound as
 * the current episode. The movie flag and the listener go to holders only when they are created.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.ui.tabvideo.holder.VideoEpisodePlayerHolder;
import com.jalrolix.mocha.ui.tabvideo.listener.ChooseEpisodeListener;

public class VideoEpisodePlayerAdapter extends BaseAdapter<BaseAdapter.ViewHolder, Object> {
    private static final int TYPE_NORMAL = 1;
    private boolean isMovies;

    private ChooseEpisodeListener listener;
    /**
     * -1 matches no position, so no row is marked current until a position is set.
     */
    private int currentPosition = -1;

    public VideoEpisodePlayerAdapter(Activity activity) {
        super(activity);
    }

    public void setMovies(boolean movies) {
        isMovies = movies;
    }

    /**
     * Only stores the value. Rows already bound keep their old marking until the caller triggers a
     * rebind.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setListener(ChooseEpisodeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // isMovies and listener are copied into each holder here, so setMovies and setListener
        // must come before the rows are created.
        if (viewType == TYPE_NORMAL) {
            return new VideoEpisodePlayerHolder(layoutInflater.inflate(R.layout.holder_video_episode_player, parent, false), activity, listener, isMovies);
        }

        return new BaseAdapter.EmptyHolder(layoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof VideoEpisodePlayerHolder) {
            ((VideoEpisodePlayerHolder) holder).bindData(getItem(position), position, currentPosition == position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof Video) {
            return TYPE_NORMAL;
        }

        // Items that are not a Video get the empty holder in onCreateViewHolder.
        return -1;
    }
}
