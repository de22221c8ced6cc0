package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.Content;

/** A banner of the slider (or a flash item on a box): its image; a tap opens the banner. */
public class SlideBannerDetailHolder extends ContentDetailHolder {
    public SlideBannerDetailHolder(View itemView, TabHomeListener.OnAdapterClick listener) {
        super(itemView, listener);
    }

    @Override
    protected void open(Content item) {
        listener.onClickTopBanner(item);
    }
}
