/*
 * A plain FrameLayout under its own name; both constructors only pass through, so it lays out
 * children as a FrameLayout does.
 */
package com.jalrolix.mocha.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a tab's header.
 */
public class HeaderFrameLayout extends FrameLayout {

    public HeaderFrameLayout(Context context) {
        super(context);
    }

    public HeaderFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
