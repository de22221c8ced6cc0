/*
 * A LinearLayoutManager whose one-argument constructor gives a vertical, non-reversed list; the
 * three-argument one passes orientation and reversal straight to the parent.
 */
package com.jalrolix.mocha.module.keeng.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The music module's linear layout manager. */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /** A vertical list. */
    public CustomLinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

}
