package com.jalrolix.mocha.module.tab_home.utils;

import android.content.res.Resources;

import com.jalrolix.mocha.util.Utilities;

/**
 * Sizes of the home and video grids' cells, from the screen's width.
 */
public class TabHomeUtils {

    /** A cell of a three-column grid of short videos, less its margins. */
    public static int getWidthShortSubmitVideo() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(16)) / 3;
    }

    /** A cell of a two-column grid of videos, less its margins. */
    public static int getWidthVideoLibrary() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(48)) / 2;
    }

    /** A package card of a horizontal row: a bit under half the screen, less its margins. */
    public static int getWidthSCPackage() {
        return (Resources.getSystem().getDisplayMetrics().widthPixels - Utilities.dpToPx(32)) * 5 / 11;
    }
}
