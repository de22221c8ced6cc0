/*
 * Shows a text message in which web links and phone-like digit runs become tappable
 * ClickableSpans. Each tap reports the matched text and its type to the smart text listener. Links
 * are marked before numbers, and a number match that overlaps an earlier span is skipped, so
 * digits inside a link stay part of the link. Taps on the bubble go to the text callback, and taps
 * on the sender name go to the tag listener.
 */
package com.jalrolix.mocha.holder.message;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.listeners.BaseMessageInteractionListener;
import com.jalrolix.mocha.listeners.MessageInteractionListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text message. Links (smart text type 3) and phone numbers (type 5) in it are tappable and go to the smart
 * text listener; a tap on the sender's name goes to the tag listener.
 */
public class TextMessageHolder extends BaseMessageHolder {
    public static final int SMART_TEXT_LINK = 3;
    public static final int SMART_TEXT_NUMBER = 5;
    /**
     * An optional plus followed by 8 to 13 digits. A run of 15 digits gives one 13-digit match,
     * because the 2 digits left over are too few.
     */
    private static final Pattern NUMBER = Pattern.compile("\\+?\\d{8,13}");
    private final BaseMessageInteractionListener.OnClickSmartTextListener mSmartTextListener;
    private final TagMocha.OnClickTag mTagListener;

    public TextMessageHolder(Context context, MessageInteractionListener listener,
                             BaseMessageInteractionListener.OnClickSmartTextListener smartTextListener,
                             TagMocha.OnClickTag tagListener) {
        super(context, listener);
        mSmartTextListener = smartTextListener;
        mTagListener = tagListener;
    }

    @Override
    protected void fillContent(ReengMessage message) {
        // Null content shows as empty text.
        String content = message.getContent() == null ? "" : message.getContent();
        SpannableString text = new SpannableString(content);
        markSmartText(text, Patterns.WEB_URL.matcher(content), SMART_TEXT_LINK);
        markSmartText(text, NUMBER.matcher(content), SMART_TEXT_NUMBER);
        showContent(text);
        // Without this movement method, the text view does not pass taps on to the spans.
        mTvwContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (mTagListener != null) {
            mTvwSender.setOnClickListener(v -> mTagListener.OnClickUser(message.getSender(), message.getSenderName()));
        }
    }

    private void markSmartText(SpannableString text, Matcher matcher, int type) {
        while (matcher.find()) {
            // Skipped when already covered by a span, such as the digits in a link marked on the
            // first pass.
            if (text.getSpans(matcher.start(), matcher.end(), ClickableSpan.class).length > 0) continue;
            String piece = matcher.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mSmartTextListener != null) mSmartTextListener.OnClickSmartText(piece, type);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onBubbleClick(ReengMessage message) {
        if (mListener != null) mListener.textContentClickCallBack(message);
    }
}
