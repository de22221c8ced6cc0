/*
 * Fills a top-streamer cell from a TopChannelModel: the channel name, the avatar loaded with
 * Glide, and a 1dp avatar border shown only while the channel is live.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.databinding.ItemUserTopLiveStreamBinding;
import com.jalrolix.mocha.module.livestream_ringme.model.TopChannelModel;
import com.jalrolix.mocha.util.Utilities;

public class ItemHotStreamerHolder extends RecyclerView.ViewHolder {
    private ItemUserTopLiveStreamBinding binding;
    public ItemHotStreamerHolder(ItemUserTopLiveStreamBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindData(TopChannelModel data) {
        // The border is set explicitly in both branches so a recycled cell never keeps a live
        // border from an earlier channel.
        if (data.isStatusLive()) {
            binding.avatar.setBorderWidth(Utilities.dpToPx(1));
        } else {
            binding.avatar.setBorderWidth(0);
        }
        binding.tvName.setText(data.getChannelName());
        // The image is requested at the avatar view's current width and height.
        Glide.with(binding.avatar)
                .load(data.getChannelAvatar())
                .override(binding.avatar.getWidth(), binding.avatar.getHeight())
                .into(binding.avatar);
    }
}
