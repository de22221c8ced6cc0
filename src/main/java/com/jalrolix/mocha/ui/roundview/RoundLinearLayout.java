/*
 * Lays out children as a LinearLayout and lets RoundBackground replace its background from the rv_
 * attributes. No reference to the helper is kept, so its setters are not reachable here.
 */
package com.jalrolix.mocha.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout on a rounded background (see {@link RoundBackground}). */
public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundBackground(this, attrs);
    }
}
