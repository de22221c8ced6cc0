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

    public static void copyToClipboard(android.content.Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
    }

    /**
     * A link with a scheme: "http://" is put before one that has none.
     */
    public static String replaceUrl(String url) {
        if (url == null) return "";
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.contains("://")) return trimmed;
        return "http://" + trimmed;
    }

    /**
     * A comment's text as it is sent: without leading and trailing blanks and without repeated blank lines.
     */
    public static String trimTextOnMedia(String text) {
        if (text == null) return "";
        return text.trim().replaceAll("\\n{3,}", "\n\n");
    }

    /**
     * The host of a link, for a title ("" when it has none).
     */
    public static String getDomain(String url) {
        if (url == null) return "";
        String host = android.net.Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /**
     * The number in the local form of the Mytel network: "+959..." or "959..." becomes "09...";
     * other numbers stay as they are.
     */
    public static String getNumberMytel(String number) {
        if (number == null) return "";
        if (number.startsWith("+95")) return "0" + number.substring(3);
        if (number.startsWith("95")) return "0" + number.substring(2);
        return number;
    }

    /**
     * Grouped thousands: 1400 gives "1,400".
     */
    public static String formatTextDecember2(int value) {
        return new java.text.DecimalFormat("#,##0", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(value);
    }

    /**
     * An amount with its thousands grouped by dots ("1500000" gives "1.500.000"); text that is no
     * whole number is returned as it is.
     */
    public static String formatTextDecember(String number) {
        try {
            java.text.DecimalFormatSymbols symbols = new java.text.DecimalFormatSymbols(java.util.Locale.US);
            symbols.setGroupingSeparator('.');
            return new java.text.DecimalFormat("#,###", symbols).format(Long.parseLong(number.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    // ---- community comments ----
    private static final TextHelper INSTANCE = new TextHelper();
    private java.util.regex.Pattern badWordPattern;

    public static TextHelper getInstant() {
        return INSTANCE;
    }

    /** Reads the words a comment may not hold (res/values bad_words). */
    public synchronized void initBadWordPatterns(android.content.Context context) {
        if (badWordPattern != null) return;
        StringBuilder regex = new StringBuilder();
        for (String word : context.getResources().getStringArray(com.jalrolix.mocha.app.R.array.bad_words)) {
            if (word.trim().isEmpty()) continue;
            if (regex.length() > 0) regex.append('|');
            regex.append(java.util.regex.Pattern.quote(word.trim()));
        }
        badWordPattern = regex.length() == 0 ? null : java.util.regex.Pattern.compile("(?<![\\p{L}\\p{N}])(" + regex
                + ")(?![\\p{L}\\p{N}])", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE);
    }

    /** Whether the comment holds one of those words, as a whole word. */
    public synchronized boolean checkBadWordToSendComment(android.widget.EditText comment) {
        return badWordPattern != null && comment != null && badWordPattern.matcher(comment.getText()).find();
    }

    /** Takes the underlines (the keyboard's composing marks) off a typed text. */
    public void removeUnderlines(android.text.Spannable text) {
        if (text == null) return;
        for (android.text.style.UnderlineSpan span : text.getSpans(0, text.length(), android.text.style.UnderlineSpan.class)) {
            text.removeSpan(span);
        }
    }

    /** A text as a search compares it: accents off, lower case. */
    public static String convertUnicodeForSearch(String text) {
        if (text == null) return "";
        String plain = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.replace('\u0111', 'd').replace('\u0110', 'D').toLowerCase(java.util.Locale.ROOT);
    }
}
