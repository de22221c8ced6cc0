package com.jalrolix.mocha.listeners;

import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;

/**
 * Taps on a banner of a slide banner (TabMovieListener.OnAdapterClick): the home tab's banner
 * taps, so the movie banner adapter shows its banners as the home tab's does.
 */
public interface OnClickSliderBanner extends TabHomeListener.OnAdapterClick {
}
