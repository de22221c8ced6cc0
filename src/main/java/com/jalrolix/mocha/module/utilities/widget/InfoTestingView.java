/*
 * Builds its two text lines in code, with no layout file, stacked vertically; setNetworkType and
 * setLocation each change one line, and clear empties both.
 */
package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/** What a network test runs on: the network type (and operator) and the place, one line each. */
public class InfoTestingView extends LinearLayout {
    private final TextView networkType;
    private final TextView location;

    public InfoTestingView(Context context) {
        this(context, null);
    }

    public InfoTestingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        networkType = new AppCompatTextView(context);
        location = new AppCompatTextView(context);
        // Added in this order, so the network line sits above the place line.
        addView(networkType);
        addView(location);
    }

    public void setNetworkType(String text) {
        networkType.setText(text);
    }

    public void setLocation(String text) {
        location.setText(text);
    }

    /** Empties both lines. */
    public void clear() {
        // Empty text keeps both lines in the layout rather than hiding them.
        networkType.setText("");
        location.setText("");
    }
}
