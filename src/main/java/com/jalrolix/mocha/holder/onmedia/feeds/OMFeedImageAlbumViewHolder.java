/*
 * Shows a multi-image post: the base header and counts, then up to three images from the content's
 * list, plus a "+N" label for the rest. Each image tap reports the post and its slot index.
 */
package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.ImageProfile;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;

import java.util.List;

/**
 * A feed row of several images: the poster's header, the first three images and "+N" for the others, the counts; a
 * tap on an image goes to the listener.
 */
public class OMFeedImageAlbumViewHolder extends OMFeedBaseViewHolder {
    /**
     * The three slots are fixed; images beyond the third are counted, not shown.
     */
    private final ImageView[] mImages = new ImageView[3];
    private final TextView mTvwMore;

    public OMFeedImageAlbumViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
        mImages[0] = itemView.findViewById(R.id.feed_image_album_1);
        mImages[1] = itemView.findViewById(R.id.feed_image_album_2);
        mImages[2] = itemView.findViewById(R.id.feed_image_album_3);
        mTvwMore = itemView.findViewById(R.id.feed_image_album_more);
    }

    @Override
    public void setElement(Object obj) {
        super.setElement(obj);
        List<ImageProfile> images = ((FeedModelOnMedia) obj).getFeedContent().getListImage();
        for (int i = 0; i < mImages.length; i++) {
            // A slot beyond the list's size gets a null URL, so loadImage hides it. With two
            // images, the third slot is gone.
            loadImage(mImages[i], i < images.size() ? images.get(i).getImageUrl(mApplication) : null);
            // The loop index is copied to a final local because the lambda can only capture
            // effectively final values.
            int position = i;
            mImages[i].setOnClickListener(v -> {
                if (mListener != null) mListener.onClickImageItem((FeedModelOnMedia) obj, position);
            });
        }
        // Five images give more = 2, which shows "+2". Three or fewer give zero or less, and the
        // label is hidden.
        int more = images.size() - mImages.length;
        mTvwMore.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
        mTvwMore.setText("+" + more);
    }
}
