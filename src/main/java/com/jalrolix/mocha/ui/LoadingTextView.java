/*
 * Appends a cycle of one to three dots to a text view's text while the view is attached. It posts
 * a runnable to itself every 400 ms. It keeps the caller's text apart from the dotted text it
 * shows.
 */
package com.jalrolix.mocha.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text is followed by one to three dots that cycle while it is on screen ("Calling..."). */
public class LoadingTextView extends AppCompatTextView {
    private static final long STEP_MS = 400;
    private static final String DOTS = "...";
    private CharSequence base;
    private boolean stepping;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Counts 1, 2, 3, 1 and so on: from 0 it gives 1, and from 3 it gives 3 % 3 + 1 = 1.
            dots = dots % DOTS.length() + 1;
            showDots();
            postDelayed(this, STEP_MS);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // While showDots sets the dotted text, the stepping flag stops the stored text from
        // becoming the text with its dots.
        if (!stepping) base = text;
        super.setText(text, type);
    }

    private void showDots() {
        stepping = true;
        setText(TextUtils.concat(base == null ? "" : base, DOTS.substring(0, dots)));
        stepping = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the loop, which then reposts itself.
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        // With the loop stopped and no dots, the caller's plain text is shown again.
        dots = 0;
        showDots();
        super.onDetachedFromWindow();
    }
}
