/*
 * An indeterminate progress bar, so it spins instead of showing a level; LoadingView places one at
 * its centre.
 */
package com.jalrolix.mocha.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's spinning loading indicator. */
public class ProgressLoading extends ProgressBar {
    public ProgressLoading(Context context) {
        this(context, null);
    }

    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
