package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;

/** A feed row of news, an image, an audio, or a shared link or status: the poster's header, the content's image, title and link, and its counts. */
public class OMFeedNewsViewHolder extends OMFeedBaseViewHolder {
    public OMFeedNewsViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
    }
}
