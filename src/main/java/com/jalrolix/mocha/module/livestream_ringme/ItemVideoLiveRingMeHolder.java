/*
 * Fills a horizontal video cell from a VideoLiveModel: thumbnail, title, a two-line caption with
 * channel name and viewer count, and a status badge.
 */
package com.jalrolix.mocha.module.livestream_ringme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemVideoLiveHorizontalBinding;
import com.jalrolix.mocha.glide.GlideApp;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.util.Utilities;

public class ItemVideoLiveRingMeHolder extends RecyclerView.ViewHolder {
    private ItemVideoLiveHorizontalBinding binding;
    /**
     * Kept as passed in, whatever its type.
     */
    private Object data;
    public ItemVideoLiveRingMeHolder(ItemVideoLiveHorizontalBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindData(Object data) {
        this.data = data;
        // Any other object type leaves every view untouched, so a recycled cell would keep its
        // previous content.
        if (data instanceof VideoLiveModel) {
            VideoLiveModel model = (VideoLiveModel) data;
            GlideApp.with(binding.img)
                    .load(model.getLinkAvatar())
                    .override(binding.img.getWidth(), binding.img.getHeight())
                    .into(binding.img);
            binding.tvTitle.setText(model.getTitle());
            // Line one is the channel name. Line two is the number_watching string filled with the
            // total views shortened by Utilities.shortenLongNumber.
            binding.tvContent.setText((model.getChannel().getChannelName() + "\n" +
                    itemView.getContext().getString(R.string.number_watching,
                            Utilities.shortenLongNumber(model.getTotalView()))));

            // Status 5 hides the badge. Status 1 shows the live label. Any other status, for
            // example 2, shows "coming soon".
            if (model.getStatus() == 5) {
                binding.icLive.setVisibility(View.GONE);
            } else {
                binding.icLive.setVisibility(View.VISIBLE);
                binding.icLive.setText(model.getStatus() == 1 ? R.string.label_live : R.string.coming_soon);
            }
        }
    }
}
