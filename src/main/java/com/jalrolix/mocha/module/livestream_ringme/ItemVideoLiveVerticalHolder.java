/*
 * Fills a vertical live-stream cell from a VideoLiveModel. It loads the channel avatar and the
 * stream thumbnail with Glide, then builds a one-line caption of channel name, view count and
 * elapsed time since the stream's start. It also shows a status label that is hidden for status 5.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemLiveVerticalRingmeBinding;
import com.jalrolix.mocha.common.TimeServer;
import com.jalrolix.mocha.glide.GlideApp;
import com.jalrolix.mocha.helper.TimeHelper;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.util.Utilities;

public class ItemVideoLiveVerticalHolder extends RecyclerView.ViewHolder {
    private ItemLiveVerticalRingmeBinding binding;
    public ItemVideoLiveVerticalHolder(ItemLiveVerticalRingmeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindData(VideoLiveModel data) {
        // The channel avatar is requested at the avatar view's current size, with no placeholder.
        GlideApp.with(binding.avatar)
                .load(data.getChannel().getChannelAvatar())
                .override(binding.avatar.getWidth(), binding.avatar.getHeight())
                .into(binding.avatar);
        // The same default 16:9 image is shown while loading and on failure.
        // DiskCacheStrategy.RESOURCE caches the decoded, transformed image on disk rather than the
        // original download.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.df_image_home_16_9)
                .error(R.drawable.df_image_home_16_9)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A 100ms cross-fade replaces the placeholder once the thumbnail arrives.
        GlideApp.with(binding.img)
                .load(data.getLinkAvatar())
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(100))
                .into(binding.img);
        binding.tvTitle.setText(data.getTitle());
        // Three parts joined by " • ": the channel name, the video_views string with the shortened
        // view count, and the time since getTimeStart measured against TimeServer's current
        // timestamp, so the age follows server time rather than the device clock.
        binding.tvContent.setText(data.getChannel().getChannelName()
                + " • "
                + itemView.getContext().getString(R.string.video_views, Utilities.shortenLongNumber(data.getTotalView()))
                + " • "
                + TimeHelper.caculateTimeFeed(itemView.getContext(), data.getTimeStart(), TimeServer.getInstance().getCurrentTimeStamp()));

        // Status 5 hides the label. Status 1 shows the live text. Every other status shows "coming
        // soon". Both branches set the visibility so recycled cells stay correct.
        if (data.getStatus() == 5) {
            binding.tvLive.setVisibility(View.GONE);
        } else {
            binding.tvLive.setVisibility(View.VISIBLE);
            binding.tvLive.setText(data.getStatus() == 1 ? R.string.label_live : R.string.coming_soon);
        }
    }
}
