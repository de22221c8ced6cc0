package com.jalrolix.mocha.ui.SwipyRefresh;

/**
 * The edge a pull to refresh starts from.
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
