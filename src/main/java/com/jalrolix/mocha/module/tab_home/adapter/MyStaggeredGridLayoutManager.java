package com.jalrolix.mocha.module.tab_home.adapter;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid the home rows lay their items out with.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
