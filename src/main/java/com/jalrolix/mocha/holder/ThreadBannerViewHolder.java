package com.jalrolix.mocha.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.BannerMocha;

/**
 * A banner among the threads (its title, text and image). The list's ad slot comes here too: the ads library shows
 * its banners only in an activity's own layout, so that row stays empty.
 */
public class ThreadBannerViewHolder extends BaseViewHolder {
    private final ApplicationController mApplication;
    private final TextView mTvwTitle;
    private final TextView mTvwDesc;
    private final ImageView mImage;

    public ThreadBannerViewHolder(View itemView, ApplicationController application) {
        super(itemView);
        mApplication = application;
        mTvwTitle = itemView.findViewById(R.id.thread_banner_title);
        mTvwDesc = itemView.findViewById(R.id.thread_banner_desc);
        mImage = itemView.findViewById(R.id.thread_banner_image);
    }

    @Override
    public void setElement(Object obj) {
        if (!(obj instanceof BannerMocha)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        BannerMocha banner = (BannerMocha) obj;
        itemView.setVisibility(View.VISIBLE);
        mTvwTitle.setText(banner.getTitle());
        mTvwDesc.setText(banner.getDesc());
        Glide.with(mApplication).load(banner.getImage()).into(mImage);
    }
}
