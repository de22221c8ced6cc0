/*
 * Lays out children as a RelativeLayout and lets RoundBackground replace its background from the
 * rv_ attributes. No reference to the helper is kept, so its setters are not reachable here.
 */
package com.jalrolix.mocha.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout on a rounded background (see {@link RoundBackground}). */
public class RoundRelativeLayout extends RelativeLayout {
    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundBackground(this, attrs);
    }
}
