/*
 * Binds a video row and turns its clicks into OnVideoListener calls. The click handlers are set
 * once in the constructor and act on the video field, which each bindData replaces from the list
 * at the position. The full bind fills every view, while the payload bind refreshes only the
 * buttons, through bindActions. Like and watch-later change the Video itself, rebind the buttons,
 * then notify the listener.
 */
package com.jalrolix.mocha.ui.tabvideo.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.model.tab_video.Channel;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV2;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A video of the feed: cover, title, channel and views, with like, comment, share and watch-later
 * buttons. Like and watch later change the video itself before the listener hears of them.
 */
public class VideoHolder extends BaseAdapterV2.ViewHolder {

    /** What the user does with a video row (or a live stream of the feed's live group). */
    public interface OnVideoListener {
        void onClick(Video video);

        /**
         * Called after the video has been liked or unliked, so it carries the new state.
         */
        void onLike(Video video);

        void onShare(Video video);

        void onComment(Video video);

        /**
         * Called after the video's watch-later flag has been flipped.
         */
        void onWatchLate(Video video);

        void onOpenChannel(Channel channel);

        void clickLiveStreamRingme(VideoLiveModel videoLiveModel);
    }

    private final Activity activity;
    private final ImageView ivCover;
    private final TextView tvTitle;
    private final TextView tvChannel;
    private final TextView tvInfo;
    private final TextView btnLike;
    private final TextView btnComment;
    private final TextView btnShare;
    private final TextView btnWatchLater;
    /**
     * Set by the adapter. While it is null, every handler returns without acting.
     */
    private OnVideoListener onVideoListener;
    /**
     * The video the handlers act on, replaced by each bindData.
     */
    private Video video;

    public VideoHolder(Activity activity, LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.holder_tab_video, parent, false));
        this.activity = activity;
        ivCover = itemView.findViewById(R.id.iv_video_cover);
        tvTitle = itemView.findViewById(R.id.tv_video_title);
        tvChannel = itemView.findViewById(R.id.tv_video_channel);
        tvInfo = itemView.findViewById(R.id.tv_video_info);
        btnLike = itemView.findViewById(R.id.btn_video_like);
        btnComment = itemView.findViewById(R.id.btn_video_comment);
        btnShare = itemView.findViewById(R.id.btn_video_share);
        btnWatchLater = itemView.findViewById(R.id.btn_video_watch_later);
        itemView.setOnClickListener(v -> {
            if (onVideoListener != null) onVideoListener.onClick(video);
        });
        tvChannel.setOnClickListener(v -> {
            // A video with no Channel object opens nothing, even though a channelName may be shown
            // for it.
            if (onVideoListener != null && video.getChannel() != null) onVideoListener.onOpenChannel(video.getChannel());
        });
        btnLike.setOnClickListener(v -> {
            if (onVideoListener == null) return;
            // like and unlike belong to Video. bindActions then shows whatever state and count
            // they leave.
            if (video.isLike()) video.unlike();
            else video.like();
            // The buttons are rebound before onLike, so the row shows the new state whatever the
            // listener does.
            bindActions();
            onVideoListener.onLike(video);
        });
        btnComment.setOnClickListener(v -> {
            if (onVideoListener != null) onVideoListener.onComment(video);
        });
        btnShare.setOnClickListener(v -> {
            if (onVideoListener != null) onVideoListener.onShare(video);
        });
        btnWatchLater.setOnClickListener(v -> {
            if (onVideoListener == null) return;
            video.setWatchLater(!video.isWatchLater());
            // Rebinds the buttons first so the label and selected state flip before onWatchLate
            // runs.
            bindActions();
            onVideoListener.onWatchLate(video);
        });
    }

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    @Override
    public void bindData(ArrayList<Object> items, int position) {
        video = (Video) items.get(position);
        tvTitle.setText(video.getTitle());
        // Prefers the Channel object's name and falls back to the video's own channelName.
        tvChannel.setText(video.getChannel() != null ? video.getChannel().getChannelName() : video.getChannelName());
        // The total views, shortened by Utilities.shortenLongNumber, fill the video_tab_views
        // string.
        tvInfo.setText(activity.getString(R.string.video_tab_views, Utilities.shortenLongNumber(video.getTotalView())));
        Glide.with(activity).load(video.getImagePath()).into(ivCover);
        bindActions();
    }

    /** A change of like, comment, share or watch later: only the buttons are bound again. */
    @Override
    public void bindData(ArrayList<Object> items, int position, List<Object> payloads) {
        // Rereads the video so the handlers act on the current item. Cover, title, channel and
        // views keep their last bind.
        video = (Video) items.get(position);
        bindActions();
    }

    private void bindActions() {
        // Switches between the liked and like strings, each given the shortened like count.
        btnLike.setText(activity.getString(video.isLike() ? R.string.video_tab_liked : R.string.video_tab_like,
                Utilities.shortenLongNumber(video.getTotalLike())));
        btnLike.setSelected(video.isLike());
        btnComment.setText(activity.getString(R.string.video_tab_comment, Utilities.shortenLongNumber(video.getTotalComment())));
        // Takes a string resource id, so these labels carry no count.
        btnWatchLater.setText(video.isWatchLater() ? R.string.video_tab_watch_later_added : R.string.video_tab_watch_later);
        btnWatchLater.setSelected(video.isWatchLater());
    }
}
