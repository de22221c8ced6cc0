package com.jalrolix.mocha.helper;

import android.text.Html;
import android.text.Spanned;

/**
 * Text of the app's screens.
 */
public class TextHelper {
    /**
     * The styled text of a simple HTML string (bold, colour, line breaks).
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
