/*
 * Routes a tapped short-video tile of a home box to the listener: a view-all tile opens the
 * short-video box named by its parentName, and any other tile opens that video.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A short video of a home box. */
public class ShortVideoHolder extends ContentDetailHolder {
    public ShortVideoHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        if (item.isViewAll()) listener.onClickTitleBoxShortVideo(item.getParentName());
        else listener.onClickShortVideoItem(item);
    }
}
