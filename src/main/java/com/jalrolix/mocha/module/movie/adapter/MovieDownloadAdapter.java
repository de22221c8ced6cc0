package com.jalrolix.mocha.module.movie.adapter;

/**
 * The downloaded movies' list: what a row (MovieDownloadViewHolder) tells it of a tap. No first-commit file
 * holds the list itself, so only the row's listener is here.
 */
public class MovieDownloadAdapter {

    public interface ClickListener {
        void clickMovie(int position);

        void clickMenu(int position);

        void clickPause(int position);
    }
}
