/*
 * Routes a tapped movie tile of a home box to the listener: a view-all tile opens the movie box
 * named by the item's parentName, and any other tile opens that movie.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A movie of a home box. */
public class MovieHolder extends ContentDetailHolder {
    public MovieHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        if (item.isViewAll()) listener.onClickTitleBoxMovie(item.getParentName());
        else listener.onClickMovieItem(item);
    }
}
