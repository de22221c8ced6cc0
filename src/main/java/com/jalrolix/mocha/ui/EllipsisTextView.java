package com.jalrolix.mocha.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that cuts its text with an ellipsis at the end when it does not fit. */
public class EllipsisTextView extends AppCompatTextView {
    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Shows a status or message text. id and tag name the text's owner (a contact, or the text's
     * hash); the text is shown as it is.
     */
    public void setEmoticon(Context context, String text, int id, Object tag) {
        setText(text);
    }
}
