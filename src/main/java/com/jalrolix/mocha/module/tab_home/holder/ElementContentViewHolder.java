/*
 * Binds one MediaHomeModel into the element-content layout's view binding and keeps it in media,
 * so the click listener, set once in the constructor, sends the currently bound item together with
 * its type.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.text.TextUtils;
import android.view.View;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemElementContentHomeV3Binding;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.MediaHomeModel;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;

/**
 * One banner page: the media's image and content text, with the live marks shown when the media
 * has a live type. A tap hands the media to the listener.
 */
public class ElementContentViewHolder extends BaseAdapter.ViewHolder {
    private final ItemElementContentHomeV3Binding binding;
    private MediaHomeModel media;

    public ElementContentViewHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView);
        binding = ItemElementContentHomeV3Binding.bind(itemView);
        itemView.setOnClickListener(v -> {
            // Taps before the first bind are dropped.
            if (listener != null && media != null) listener.clickHighlightItem(media, media.type);
        });
    }

    public void bindData(Object item, boolean isBanner) {
        media = (MediaHomeModel) item;
        ImageBusiness.setImage(binding.img, media.image, R.drawable.df_image_home_16_9, R.drawable.df_image_home_16_9, null);
        // A null or empty content falls back to the media's name.
        binding.tvContent.setText(TextUtils.isEmpty(media.content) ? media.name : media.content);
        // The live icon and label show only when typeLive is non-empty; the label's text is set
        // either way.
        boolean live = !TextUtils.isEmpty(media.typeLive);
        binding.icLive.setVisibility(live ? View.VISIBLE : View.GONE);
        binding.tvLiveType.setVisibility(live ? View.VISIBLE : View.GONE);
        binding.tvLiveType.setText(media.typeLive);
    }
}
