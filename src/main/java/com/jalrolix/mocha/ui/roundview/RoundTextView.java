package com.jalrolix.mocha.ui.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view on a rounded background (see {@link RoundBackground}). */
public class RoundTextView extends AppCompatTextView {
    private final RoundBackground background;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new RoundBackground(this, attrs);
    }

    /** Fill colour at rest and while pressed. */
    public void setBackgroundColorAndPress(int color, int pressColor) {
        background.setColors(color, pressColor);
    }

    /** One fill colour, pressed or not. */
    public void setBackgroundColorRound(int color) {
        background.setColors(color, color);
    }

    /** Stroke colour and width in pixels (0: no stroke). */
    public void setStroke(int color, int width) {
        background.setStroke(color, width);
    }
}
