package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The results of a network test, laid out by its layout. */
public class TestingResultView extends LinearLayout {
    public TestingResultView(Context context) {
        super(context);
    }

    public TestingResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
