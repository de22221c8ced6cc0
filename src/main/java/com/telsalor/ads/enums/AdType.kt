package com.telsalor.ads.enums

/**
 * Ad format. Its name is what tracking receives as the ad type.
 */
enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED
}
