package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.RippleActionCall;

/** The network test's start button: rings pulse around it until a test starts, then a spinner turns. */
public class ButtonStartTestRipple extends RippleActionCall {
    private final View loading;

    public ButtonStartTestRipple(Context context) {
        this(context, null);
    }

    public ButtonStartTestRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressLoading(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** A test is starting: the rings stop and the spinner shows. */
    public void startLoading() {
        setPulsing(false);
        loading.setVisibility(VISIBLE);
    }

    /** Back to the first look, ready to start: the spinner hides and the rings pulse. */
    public void setupTypeFirst() {
        loading.setVisibility(GONE);
        setPulsing(true);
    }
}
