package com.jalrolix.mocha.util;

/**
 * Spacing shared by the home rows, in pixels.
 */
public class Dimens {
    public static final int paddingPage = Utilities.dpToPx(16);
    public static final int paddingPageDiv2 = paddingPage / 2;
}
