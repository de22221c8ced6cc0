package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The list of network-test challenges. */
public class TestChallengeView extends LinearLayout {
    public TestChallengeView(Context context) {
        super(context);
    }

    public TestChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
