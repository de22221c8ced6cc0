/*
 * Shows a feed banner by loading the content's image into one image view. Empty URLs hide the
 * view, and no poster header or counts are bound.
 */
package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/** A banner in the feed: its image only, no header or counts. */
public class OMFeedBannerViewHolder extends OMFeedBaseViewHolder {
    private final ImageView mImgBanner;

    public OMFeedBannerViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
        // The constructor looks up the banner view once, so each bind only sets its image.
        mImgBanner = itemView.findViewById(R.id.feed_banner_image);
    }

    @Override
    public void setElement(Object obj) {
        // Overrides setElement without calling super, so the base header and content views are
        // never bound here even if a layout has them. The cast expects a FeedModelOnMedia.
        loadImage(mImgBanner, ((FeedModelOnMedia) obj).getFeedContent().getImageUrl());
    }
}
