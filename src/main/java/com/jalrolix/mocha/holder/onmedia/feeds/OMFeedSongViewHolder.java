package com.jalrolix.mocha.holder.onmedia.feeds;

import android.view.View;

import com.jalrolix.mocha.app.ApplicationController;

/** A feed row of a song (or a shared audio): the poster's header, the content's image, title and link, and its counts. */
public class OMFeedSongViewHolder extends OMFeedBaseViewHolder {
    public OMFeedSongViewHolder(View itemView, ApplicationController application) {
        super(itemView, application);
    }
}
