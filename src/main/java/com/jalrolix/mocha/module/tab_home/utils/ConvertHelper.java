package com.jalrolix.mocha.module.tab_home.utils;

import com.jalrolix.mocha.module.tab_home.model.NumberConvert;

/**
 * Shortens large numbers for the home cards: below a million they stay whole (12,500); from a
 * million on they are counted in millions (M) and from a billion in billions (B).
 */
public class ConvertHelper {

    public static NumberConvert getFormatNumber(long number) {
        if (Math.abs(number) >= 1_000_000_000L) return new NumberConvert(number / 1_000_000_000d, "B");
        if (Math.abs(number) >= 1_000_000L) return new NumberConvert(number / 1_000_000d, "M");
        return new NumberConvert(number, "");
    }
}
