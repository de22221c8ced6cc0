package com.telsalor.ads.enums

/**
 * Banner size. The fixed ones map to the AdSize of the same name; ADAPTIVE and COLLAPSIBLE use
 * an anchored adaptive size for the screen width.
 */
enum class BannerType {
    BANNER,
    FULL_BANNER,
    LARGE_BANNER,
    LEADERBOARD,
    MEDIUM_RECTANGLE,
    WIDE_SKYSCRAPER,
    ADAPTIVE,
    COLLAPSIBLE
}
