package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to its first lines, with a "more" label that unfolds it and a "less" label that
 * folds it again (an empty "less" keeps it open).
 */
public class ShowMoreTextView extends AppCompatTextView {
    private int showingLine = Integer.MAX_VALUE;
    private String moreText = "";
    private String lessText = "";
    private boolean open;

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (open && lessText.isEmpty()) return;
            open = !open;
            apply();
        });
    }

    public void setShowingLine(int lines) {
        showingLine = lines;
        apply();
    }

    public void addShowMoreText(String text) {
        moreText = text == null ? "" : text;
        apply();
    }

    public void addShowLessText(String text) {
        lessText = text == null ? "" : text;
    }

    public void setShowMoreTextColor(int color) {
    }

    public void setShowLessTextColor(int color) {
    }

    private void apply() {
        setMaxLines(open ? Integer.MAX_VALUE : showingLine);
        setContentDescription(open ? lessText : moreText);
    }
}
