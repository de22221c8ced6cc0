package com.jalrolix.mocha.module.selfcare.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in its first lines with a "see more" label; a tap shows it all with a "see less"
 * label, and folds it again.
 */
public class ShowMoreTextView extends AppCompatTextView {
    private int showingLine = Integer.MAX_VALUE;
    private String showMore = "";
    private String showLess = "";
    private int showMoreColor = Color.BLUE;
    private int showLessColor = Color.BLUE;
    private CharSequence fullText = "";
    private boolean expanded;

    public ShowMoreTextView(Context context) {
        this(context, null);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = !expanded;
            render();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!rendering) fullText = text == null ? "" : text;
        super.setText(text, type);
    }

    private boolean rendering;

    public void setShowingLine(int lines) {
        showingLine = lines;
        render();
    }

    public void setShowMoreTextColor(int color) {
        showMoreColor = color;
    }

    public void setShowLessTextColor(int color) {
        showLessColor = color;
    }

    public void addShowMoreText(String text) {
        showMore = text == null ? "" : text;
        render();
    }

    public void addShowLessText(String text) {
        showLess = text == null ? "" : text;
        render();
    }

    private void render() {
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        String label = expanded ? showLess : showMore;
        if (!label.isEmpty()) {
            int start = text.length();
            text.append(" ").append(label);
            text.setSpan(new ForegroundColorSpan(expanded ? showLessColor : showMoreColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        rendering = true;
        setMaxLines(expanded ? Integer.MAX_VALUE : showingLine);
        setText(text);
        rendering = false;
    }
}
