/*
 * Combines the movie-content and slider-banner click callbacks into one interface and adds a
 * callback for tapping a box title.
 */
package com.jalrolix.mocha.module.movie.listener;

import com.jalrolix.mocha.listeners.OnClickContentMovie;
import com.jalrolix.mocha.listeners.OnClickSliderBanner;

public class TabMovieListener {
    public interface OnAdapterClick extends OnClickContentMovie, OnClickSliderBanner {
        void onClickTitleBox(Object object, int position);
    }
}
