package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;

/** A feed row of an album: the poster's header, the content's image, title and link, and its counts. */
public class OMFeedAlbumViewHolder extends OMFeedBaseViewHolder {
    public OMFeedAlbumViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
    }
}
