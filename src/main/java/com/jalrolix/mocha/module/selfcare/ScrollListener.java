package com.jalrolix.mocha.module.selfcare;

/**
 * A self-care screen's scrolling, for its host's floating button.
 */
public interface ScrollListener {
    void showFabButton();

    void onScroll(int dy);
}
