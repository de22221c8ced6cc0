package com.jalrolix.mocha.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.database.model.onmedia.TagMocha;

import java.util.List;

/** A comment's text: the clickable spans of its tags react to taps. */
public class TagTextView extends AppCompatTextView {
    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a text with no tags. id and tag name the text's owner; the two listeners are passed
     * null by every caller so far.
     */
    public void setEmoticon(String text, int id, Object listener, Object longClickListener, Object tag) {
        setTag(tag);
        setText(text);
    }

    /**
     * Shows a text whose tagged contacts ("@name", each tag's first place in the text) are
     * clickable: a tap tells onClickTag the contact. maxLines 0 leaves the lines unlimited; the two
     * listeners after onClickTag are passed null by every caller so far.
     */
    public void setEmoticonWithTag(Context context, String text, int id, Object tag, List<TagMocha> tags,
                                   TagMocha.OnClickTag onClickTag, Object longClickListener, Object smartTextListener, int maxLines) {
        setTag(tag);
        if (maxLines > 0) setMaxLines(maxLines);
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (tags != null) {
            for (TagMocha tagMocha : tags) {
                if (TextUtils.isEmpty(tagMocha.getTagName())) continue;
                int start = spannable.toString().indexOf(tagMocha.getTagName());
                if (start < 0) continue;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (onClickTag != null) onClickTag.OnClickUser(tagMocha.getMsisdn(), tagMocha.getName());
                    }
                }, start, start + tagMocha.getTagName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannable);
    }
}
