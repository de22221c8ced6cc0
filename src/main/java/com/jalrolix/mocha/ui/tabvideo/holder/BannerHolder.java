/*
 * Binds a banner row of the tab-video list. The constructor inflates the layout and finds the
 * image and title views. bindData reads the item at the position as a VideoBannerItem, sets the
 * title and loads the image with Glide tied to the activity.
 */
package com.jalrolix.mocha.ui.tabvideo.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.VideoBannerItem;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV2;

import java.util.ArrayList;

/**
 * A banner between the feed's videos: its image and title.
 */
public class BannerHolder extends BaseAdapterV2.ViewHolder {
    private final Activity activity;
    private final ImageView ivBanner;
    private final TextView tvTitle;

    public BannerHolder(Activity activity, LayoutInflater layoutInflater, ViewGroup parent) {
        super(layoutInflater.inflate(R.layout.holder_tab_video_banner, parent, false));
        this.activity = activity;
        ivBanner = itemView.findViewById(R.id.iv_banner);
        tvTitle = itemView.findViewById(R.id.tv_banner_title);
    }

    @Override
    public void bindData(ArrayList<Object> items, int position) {
        // The item at this position must be a VideoBannerItem, or the cast throws.
        VideoBannerItem item = (VideoBannerItem) items.get(position);
        tvTitle.setText(item.getTitle());
        Glide.with(activity).load(item.getImage()).into(ivBanner);
    }
}
