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
}
