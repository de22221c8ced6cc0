package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** One network-test challenge in the list. */
public class ItemChallengeView extends LinearLayout {
    public ItemChallengeView(Context context) {
        super(context);
    }

    public ItemChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
