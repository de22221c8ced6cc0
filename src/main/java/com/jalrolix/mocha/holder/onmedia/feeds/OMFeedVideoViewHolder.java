package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.helper.NavigateActivityHelper;

/**
 * A feed row of a video (or a shared or published one): the poster's header, the video's image, title and link, its
 * counts; a tap on the video opens it in the feed's web page (when the list has its activity).
 */
public class OMFeedVideoViewHolder extends OMFeedBaseViewHolder {
    private final BaseSlidingFragmentActivity mActivity;

    public OMFeedVideoViewHolder(View itemView, ApplicationController application, BaseSlidingFragmentActivity activity) {
        super(itemView, application);
        mActivity = activity;
    }

    @Override
    public void setElement(Object obj) {
        super.setElement(obj);
        itemView.findViewById(R.id.feed_media_image).setOnClickListener(v -> {
            if (mActivity != null) NavigateActivityHelper.navigateToWebView(mActivity, (FeedModelOnMedia) obj);
        });
    }
}
