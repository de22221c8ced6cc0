package com.jalrolix.mocha.ui.TooltipShowcase;

import android.widget.TextView;

/** Text helpers of the tooltips, used by list rows too. */
public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    public static void setTextAppearance(TextView textView, int styleId) {
        textView.setTextAppearance(styleId);
    }
}
