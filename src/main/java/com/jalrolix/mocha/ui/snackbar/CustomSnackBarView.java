/*
 * Serves as the snackbar's content view through Material's ContentViewCallback. When the bar
 * animates in or out, each direct child fades between transparent and opaque, using the delay and
 * duration the snackbar passes.
 */
package com.jalrolix.mocha.ui.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.ContentViewCallback;

/** The content of the app's own snackbar: its children fade in as the bar shows and out as it hides. */
public class CustomSnackBarView extends LinearLayout implements ContentViewCallback {
    public CustomSnackBarView(Context context) {
        super(context);
    }

    public CustomSnackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void animateContentIn(int delay, int duration) {
        fade(0f, 1f, delay, duration);
    }

    @Override
    public void animateContentOut(int delay, int duration) {
        fade(1f, 0f, delay, duration);
    }

    private void fade(float from, float to, int delay, int duration) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Setting the start alpha first makes each fade begin fully transparent or fully
            // opaque, whatever alpha an earlier fade left behind.
            child.setAlpha(from);
            child.animate().alpha(to).setStartDelay(delay).setDuration(duration).start();
        }
    }
}
