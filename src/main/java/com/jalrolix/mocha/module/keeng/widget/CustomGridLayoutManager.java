/*
 * A GridLayoutManager with only the context-and-span-count constructor, so it keeps the parent's
 * default vertical grid of spanCount columns.
 */
package com.jalrolix.mocha.module.keeng.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The music module's grid layout manager. */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
