package com.jalrolix.mocha.listeners;

/** Taps on a banner of a slide banner (TabMovieListener.OnAdapterClick); no first-commit file calls a member. */
public interface OnClickSliderBanner {
}
