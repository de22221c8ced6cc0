/*
 * Routes a tapped news tile of a home box to the listener: a view-all tile opens the news box
 * named by its parentName, and any other tile opens that article.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A news item of a home box. */
public class NewsHolder extends ContentDetailHolder {
    public NewsHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        if (item.isViewAll()) listener.onClickTitleBoxNews(item.getParentName());
        else listener.onClickNewsItem(item);
    }
}
