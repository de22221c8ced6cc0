package com.jalrolix.mocha.module.movie.adapter;

import android.app.Activity;

import com.jalrolix.mocha.listeners.OnClickSliderBanner;

/**
 * The banners of a slide banner (module/movie/holder/SlideBannerHolder): each item is shown and
 * tapped as on the home tab's slide banner; a tap hands the banner to the listener.
 */
public class SlideBannerAdapter extends com.jalrolix.mocha.module.tab_home.adapter.SlideBannerAdapter {
    public SlideBannerAdapter(Activity activity, OnClickSliderBanner listener) {
        super(activity, listener);
    }
}
