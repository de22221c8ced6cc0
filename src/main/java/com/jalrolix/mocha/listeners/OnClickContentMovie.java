package com.jalrolix.mocha.listeners;

/** Taps on a movie of the movie tab (TabMovieListener.OnAdapterClick); no first-commit file calls a member. */
public interface OnClickContentMovie {
}
