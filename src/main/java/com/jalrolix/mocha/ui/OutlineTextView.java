package com.jalrolix.mocha.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with a halo around its letters: outline_color, and outline_width as a fraction of
 * the text size.
 */
public class OutlineTextView extends AppCompatTextView {
    private int outline_color;
    private float outline_width;

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutline_color(int outline_color) {
        this.outline_color = outline_color;
        applyOutline();
    }

    public void setOutline_width(float outline_width) {
        this.outline_width = outline_width;
        applyOutline();
    }

    private void applyOutline() {
        if (outline_width > 0) setShadowLayer(outline_width * getTextSize(), 0, 0, outline_color);
    }
}
