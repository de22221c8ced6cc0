package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;
import android.widget.ImageView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

/**
 * A feed row of one image (a one-image album or social image, a new avatar or cover): the poster's header, the image
 * (the album's image, else the item's own image) and the counts; a tap on the image goes to the listener.
 */
public class OMFeedImageSingleViewHolder extends OMFeedBaseViewHolder {
    private final ImageView mImgSingle;

    public OMFeedImageSingleViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
        mImgSingle = itemView.findViewById(R.id.feed_image_single);
    }

    @Override
    public void setElement(Object obj) {
        super.setElement(obj);
        FeedContent content = ((FeedModelOnMedia) obj).getFeedContent();
        loadImage(mImgSingle, content.getListImage() == null || content.getListImage().isEmpty()
                ? content.getImageUrl() : content.getListImage().get(0).getImageUrl(mApplication));
        mImgSingle.setOnClickListener(v -> {
            if (mListener != null) mListener.onClickImageItem((FeedModelOnMedia) obj, 0);
        });
    }
}
